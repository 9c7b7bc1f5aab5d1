/*
 * Subclass of Glide's RequestManager that hands out GlideRequestBuilder instances and keeps its
 * default options typed as GlideOptions.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {

  public GlideRequestManager(
      Glide glide,
      Lifecycle requestTracker,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, requestTracker, treeNode, context);
  }

  @Override
  public final void setRequestOptions(RequestOptions requestOptions) {
    // Options of any other RequestOptions class are copied into a new GlideOptions, so the parent
    // is only ever given GlideOptions.
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideOptions().applyOptions(requestOptions));
    }
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return as(Drawable.class);
  }

  @Override
  public GlideRequestBuilder<GifDrawable> asGif() {
    return (GlideRequestBuilder<GifDrawable>) super.asGif();
  }

  @Override
  public GlideRequestBuilder<Drawable> load(String string) {
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  public GlideRequestBuilder<Drawable> load(Uri uri) {
    return (GlideRequestBuilder<Drawable>) super.load(uri);
  }

  @Override
  public GlideRequestBuilder<Drawable> load(Object model) {
    return (GlideRequestBuilder<Drawable>) super.load(model);
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> ress) {
    // Every builder starts here. The inherited asGif, asBitmap and load build their builders
    // through as, which is why the casts in those overrides hold.
    return new GlideRequestBuilder<>(glide, this, ress, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }
}
