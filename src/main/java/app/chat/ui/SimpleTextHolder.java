/*
 * View holder with a single title TextView and the inherited null container.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

public final class SimpleTextHolder
extends BaseViewHolder
{
	public TextView titleView;
	public SimpleTextHolder(View itemView){
		super(itemView);
	}
}
