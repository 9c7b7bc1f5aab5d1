/*
 * Image-load target of a fixed width and height that places the loaded Drawable below a TextView's
 * text.
 */
package app.chat.ui;

import app.image.SizedTarget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class TextViewDrawableTarget
extends SizedTarget
{
	public final TextView textView;
	@Override
	public final void onResourceReady(Object obj) 
	{
		Drawable drawable = (Drawable)obj;
		TextView view = textView;
		// The fourth argument is the bottom slot; passing null for left, top and right removes any
		// drawables there.
		view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
	}
	@Override
	public final void onLoadCleared(Drawable obj) {
		return;
	}
	public TextViewDrawableTarget(int width, int height, TextView view)
	{
		super(width, height);
		textView = view;
	}
}
