/*
 * List entry wrapping an Employee, with view type 3 and no ordering, since compareTo always
 * returns 0.
 */
package app.chat.ui;

import ru.livetex.sdk.entity.Employee;

public final class EmployeeItem implements Comparable, ListItem
{
	public Employee employee;
	@Override
	public final int getViewType() {
		return 3;
	}
	@Override
	public final int compareTo(Object o) {
		return 0;
	}
	public EmployeeItem(){ ; }
}
