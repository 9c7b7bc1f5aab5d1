/*
 * View holder for a file message that caches its icon, title, subtitle, duration, time and
 * progress views; getContainer returns bubbleContainer, which stays null until a caller assigns
 * it.
 */
package app.chat.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class FileMessageHolder extends BaseViewHolder
{
	public ViewGroup bubbleContainer;
	public ImageView iconView;
	public TextView titleView;
	public View progressView;
	public ViewGroup footerContainer;
	public TextView timeView;
	public TextView durationView;
	public TextView subtitleView;
	public FileMessageHolder(View itemView)
	{
		super(itemView);
	}
	@Override
	public final View getContainer()
	{
		return bubbleContainer;
	}
}
