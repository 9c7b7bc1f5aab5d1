/*
 * Typed subclass of Glide's RequestBuilder that re-declares the inherited fluent methods with
 * GlideRequestBuilder as the return type, each calling the parent and casting the result, so load,
 * transform and option calls chain without losing this type. Instances come from
 * GlideRequestManager.as, which passes its Glide, itself, the target resource class and its
 * Context to the constructor. lock and downsample do not cast: lock returns this, and downsample
 * routes through set.
 */
package common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * transcodeClass is the resource type the finished request delivers, such as Drawable, Bitmap or
   * GifDrawable.
   */
  public GlideRequestBuilder(Glide glide,
      RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
    // The casts hold because the parent methods return either the builder they were called on or a
    // clone of it, both of this class.
    return (GlideRequestBuilder<TranscodeType>) super.addListener(listener);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  @Override
  public GlideRequestBuilder<TranscodeType>
      clone() {
    // The clone keeps the runtime class, so the copy can be configured separately and the cast
    // still holds.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  // Loads no model, so the request shows its fallback or placeholder (RequestBuilder has no
  // load() without an argument).
  public GlideRequestBuilder<TranscodeType> load() {
    return (GlideRequestBuilder<TranscodeType>) super.load((Object) null);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Uri resourceUri) {
    return (GlideRequestBuilder<TranscodeType>) super.load(resourceUri);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object model) {
    return (GlideRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String string) {
    return (GlideRequestBuilder<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> centerCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
    // Stores the strategy under DownsampleStrategy.OPTION through this class's set, which does the
    // cast.
    return set(DownsampleStrategy.OPTION, downsampleStrategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> placeholder(int placeholderId) {
    return (GlideRequestBuilder<TranscodeType>) super.placeholder(placeholderId);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> lock() {
    // Returns this after locking instead of casting the parent's result.
    super.lock();
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> dx, Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(dx, value);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> signature(Key key) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(key);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override
  public GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
    return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transform) {
    // The varargs form applies all the given bitmap transformations together, while the
    // single-argument overload above takes just one.
    return (GlideRequestBuilder<TranscodeType>) super.transform(transform);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> circleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
  }
}
