/*
 * View holder for a text message with content, title, text and time views; getContainer returns
 * bubbleView, which is null until assigned.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TextMessageHolder 
extends BaseViewHolder 
{
	public View contentView;
	public TextView timeView;
	public ViewGroup bubbleView;
	public TextView titleView;
	public TextView textView;
	public TextMessageHolder(View itemView){
		super(itemView);
	}
	@Override
	public final View getContainer() {
		ViewGroup bubble = bubbleView;
		return bubble;
	}
}
