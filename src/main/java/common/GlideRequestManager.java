package common;

import I0.g;
import I0.o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.n_2;
import com.bumptech.glide.p_2;

/**
 * Request manager that hands out GlideRequestBuilder instances and stores options as GlideOptions.
 */
public final class GlideRequestManager extends p_2 {

  public GlideRequestManager(
      com.bumptech.glide.c_2 glide,
      g requestTracker,
      o treeNode,
      Context context) {
    super(glide, requestTracker, treeNode, context);
  }

  @Override
  public final void v(L0.e_2 requestOptions) {
    // Foreign option objects are copied into a GlideOptions so later casts of stored options
    // succeed.
    if (requestOptions instanceof GlideOptions) {
      super.v(requestOptions);
    } else {
      super.v(new GlideOptions().applyOptions(requestOptions));
    }
  }

  @Override
  public n_2 n() {
    return (GlideRequestBuilder) l(Drawable.class);
  }

  @Override
  public n_2 p() {
    return (GlideRequestBuilder) super.p();
  }

  @Override
  public n_2 s(String string) {
    return (GlideRequestBuilder) super.s(string);
  }

  @Override
  public n_2 q(Uri uri) {
    return (GlideRequestBuilder) super.q(uri);
  }

  @Override
  public n_2 r(Object model) {
    return (GlideRequestBuilder) super.r(model);
  }

  @Override
  public n_2 l(Class ress) {
    // Every typed load goes through here, so all builders it returns are GlideRequestBuilder.
    return new GlideRequestBuilder(f, this, ress, g);
  }

  @Override
  public n_2 m() {
    return (GlideRequestBuilder) super.m();
  }
}
