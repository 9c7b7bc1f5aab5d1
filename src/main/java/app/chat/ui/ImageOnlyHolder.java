/*
 * View holder with just an image and its caption; getContainer returns null because it has no
 * bubble view.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageOnlyHolder extends BaseViewHolder
{
	public TextView captionView;
	public ImageView imageView;
	@Override
	public final View getContainer() {
		return null;
	}
	public ImageOnlyHolder(View itemView){
		super(itemView);
	}
}
