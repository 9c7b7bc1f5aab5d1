/*
 * View holder for a feedback row that caches its title texts, icons, comment input, and rating,
 * close and submit areas; it keeps the inherited null container.
 */
package app.chat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class FeedbackHolder
extends BaseViewHolder 
{
	public TextView subtitleView;
	public View commentContainer;
	public ImageView iconView;
	public TextView titleView;
	public ImageView sendIcon;
	public EditText commentInput;
	public ImageView closeIcon;
	public View closeContainer;
	public TextView submitButton;
	public View submitContainer;
	public View ratingContainer;
	public ImageView attachIcon;
	public FeedbackHolder(View itemView){
		super(itemView);
	}
}
