/*
 * View holder for an image message with image, thumbnail, caption and time views; it has no
 * bubble, so getContainer returns null.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageMessageHolder extends BaseViewHolder 
{
	public ImageView imageView;
	public TextView captionView;
	public ImageView thumbnailView;
	public TextView timeView;
	@Override
	public final View getContainer() {
		return null;
	}
	public ImageMessageHolder(View itemView){
		super(itemView);
	}
}
