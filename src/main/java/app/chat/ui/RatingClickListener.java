/*
 * Click handler that passes its RatingItem to MessageCallbacks.onAction. Both switch branches make
 * the same call for any type. Any exception is logged under the "MessagesAdapter" tag instead of
 * escaping onClick.
 */
package app.chat.ui;

import app.chat.callbacks.MessageCallbacks;

import android.util.Log;
import android.view.View;

public final class RatingClickListener implements View.OnClickListener 
{
	public final int type;
	public final MessageCallbacks listener;
	public final RatingItem item;
	public RatingClickListener(MessageCallbacks callbacks, RatingItem item, int types){
		type = types;
		listener = callbacks;
		this.item = item;
	}
	@Override
	public final void onClick(View view){
		switch (type) {
			case 0: {
				MessageCallbacks entity = listener;
				RatingItem rating = item;

				try {
					entity.onAction(rating);
				} catch (Exception e) {
					Log.e("MessagesAdapter", "onRatingItemSendClickListener error", e);
				}

				break;
			}
			default: {
				MessageCallbacks entity0 = listener;
				RatingItem rating = item;

				try {
					entity0.onAction(rating);
				} catch (Exception e) {
					Log.e("MessagesAdapter", "onRatingItemSendClickListener error", e);
				}
			}
		}	
	}
}
