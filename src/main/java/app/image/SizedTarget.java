package app.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target of a fixed width and height that gets the loaded resource without a transition.
 */
public abstract class SizedTarget extends CustomTarget<Drawable> {

    public SizedTarget(int width, int height) {
        // Glide loads the image at exactly this width and height.
        super(width, height);
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The transition is dropped; subclasses receive only the drawable.
        onResourceReady((Object) resource);
    }

    public abstract void onResourceReady(Object resource);

    /**
     * Subclasses must drop any held drawable here, since Glide may reuse it after the clear.
     */
    @Override
    public abstract void onLoadCleared(Drawable placeholder);
}
