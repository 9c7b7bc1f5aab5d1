/*
 * View holder for a message row with title, time, status and avatar views; getContainer exposes
 * bubbleView, which is null until assigned.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder 
extends BaseViewHolder 
{
	public TextView timeView;
	public ViewGroup bubbleView;
	public TextView titleView;
	public ImageView avatarView;
	public TextView statusView;
	
	@Override
	public final View getContainer() {
		return bubbleView;
	}

	public MessageViewHolder(View itemView)
	{
		super(itemView);
	}
}
