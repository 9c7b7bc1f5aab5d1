/*
 * Contract for chat list entries: they are comparable and report a view-type code.
 */
package app.chat.ui;

public interface ListItem extends Comparable
{	
	public int getViewType();
}
