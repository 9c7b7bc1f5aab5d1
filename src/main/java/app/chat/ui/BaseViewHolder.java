/*
 * Base chat view holder whose getContainer returns null unless a subclass supplies its bubble
 * view.
 */
package app.chat.ui;

import android.view.View;

import app.list.ViewHolder;

public abstract class BaseViewHolder 
extends ViewHolder 
{
	public View getContainer() {
		return null;
	}
	public BaseViewHolder(View itemView)
	{
		super(itemView);
	}
}
