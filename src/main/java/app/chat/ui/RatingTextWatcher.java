/*
 * Text watcher that copies the edited comment, trimmed, into its RatingItem after each change.
 * Every type value takes the same path, so "  good " is stored as "good".
 */
package app.chat.ui;

import android.text.Editable;

import text.TextChangeAdapter;

public final class RatingTextWatcher 
extends TextChangeAdapter 
{
	public final int type;
	public final RatingItem item;
	@Override
	public final void afterTextChanged(Editable editable){
		switch (type) {
			case 0: {
				String trimmed = editable.toString().trim();
				item.comment = trimmed;
				break;
			}
			default: {
				String trimmed = editable.toString().trim();
				item.comment = trimmed;
			}
		}
	}
	public RatingTextWatcher(RatingItem item, int type) {
		this.type = type;
		this.item = item;
	}
}
