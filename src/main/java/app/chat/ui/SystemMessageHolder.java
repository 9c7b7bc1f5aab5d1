/*
 * View holder for a system message with title and time views; getContainer returns bubbleView,
 * which is null until assigned.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SystemMessageHolder 
extends BaseViewHolder 
{
	public TextView titleView;
	public ViewGroup bubbleView;
	public TextView timeView;
	
	@Override
	public final View getContainer() {
		ViewGroup bubble = bubbleView;
		return bubble;
	}

	public SystemMessageHolder(View itemView)
	{
		super(itemView);
	}
}
