/*
 * View holder for a typing indicator whose dots animate through a Handler, which the caller must
 * set before animateDots runs.
 */
package app.chat.ui;

import app.ui.DelayedAction;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TypingIndicatorHolder
extends BaseViewHolder 
{
	public TextView nameView;
	public TextView timeView;
	public TextView typingView;
	public Handler handler;
	public ImageView avatarView;
	public TypingIndicatorHolder(View itemView){
		super(itemView);
	}
	public final void animateDots(TextView textView, int currentCount){
		if (handler == null) {
			return;
		}
		// currentCount must be from 0 to 5, or substring throws; 3 shows "...".
		textView.setText(".....".substring(0, currentCount));
		if (currentCount < 5) 
		{
			handler.postDelayed(new TypingDotsTask(this, textView, currentCount), 250L);
		} 
		else if (textView.isAttachedToWindow()){
			// Once the text view leaves the window, the handler is dropped, so any later
			// animateDots call returns at once.
			handler.postDelayed(new DelayedAction(this, 1, textView), 250L);
		}
		else {
			handler = null;
		}
	}
}
