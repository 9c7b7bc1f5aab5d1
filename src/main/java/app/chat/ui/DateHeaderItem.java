/*
 * List entry that carries a text label and is ordered, compared and hashed by that label alone.
 */
package app.chat.ui;

import java.util.Objects;

public final class DateHeaderItem implements Comparable, ListItem
{
	public String label;
	public DateHeaderItem(){ ; }
	@Override
	public final int compareTo(Object o) 
	{
		// Orders labels lexicographically, so label "a" compared with "b" gives a negative value;
		// any other object type compares as 0.
		int result = 0;
		if (o instanceof DateHeaderItem) {
			String l = ((DateHeaderItem)o).label;
			String l2 = this.label;
			int v = l2.compareTo(l);
			result = v;
		}
		return result;
	}
	@Override
	public final boolean equals(Object o) 
	{
		boolean b = true;
		if (this == o) {
			boolean identical = true;
			return identical;
		} 
		else if (!(o instanceof DateHeaderItem)) {
			boolean notHeader = false;
			return notHeader;
		} 
		else {
			DateHeaderItem other = (DateHeaderItem)o;
			String s = label;
			String s0 = other.label;
			// label must be non-null here, or equals throws NullPointerException.
			if (!s.equals(s0)) {
				b = false;
			}

			boolean result = b;
			return result;
		}
	}
	@Override
	public final int getViewType()
	{
		// View-type code 2 sets headers apart from MessageItem's 1 and EmployeeItem's 3.
		return 2;
	}
	@Override
	public final int hashCode() {
		String s = label;
		
		Object[] values = new Object[1];
		values[0] = s;
		int v = Objects.hash(values);
		return v;
	}
}
