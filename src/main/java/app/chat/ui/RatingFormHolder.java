/*
 * View holder for a rating form with two AndRatingBar widgets, a title and subtitle, a comment
 * input and a submit button; getContainer stays null.
 */
package app.chat.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import per.wsj.library.AndRatingBar;

public final class RatingFormHolder 
extends BaseViewHolder 
{
	public View ratingContainer;
	public TextView titleView;
	public TextView subtitleView;
	public AndRatingBar serviceRatingBar;
	public AndRatingBar ratingBar;
	public EditText commentInput;
	public TextView submitButton;
	public RatingFormHolder(View itemView){
		super(itemView);
	}
}
