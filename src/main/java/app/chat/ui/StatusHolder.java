/*
 * View holder with one status TextView and no bubble container.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

public final class StatusHolder 
extends BaseViewHolder 
{
	public TextView statusView;
	public StatusHolder(View itemView){
		super(itemView);
	}
}
