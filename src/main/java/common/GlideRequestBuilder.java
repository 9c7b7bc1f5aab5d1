package common;

import C0.p_2;

import V3.f_2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.n_2;

import t0.h_2;
import t0.m_2;

import v0.k_2;

/**
 * Request builder whose overrides re-cast results so chained calls keep the GlideRequestBuilder
 * type.
 */
public final class GlideRequestBuilder extends n_2 {

  public GlideRequestBuilder(com.bumptech.glide.c_2 glide,
      com.bumptech.glide.p_2 requestManager, Class transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public n_2 F(f_2 listener) {
    return (GlideRequestBuilder) super.F(listener);
  }

  @Override
  public n_2 G_4(L0.a_2 requestOptions) {
    return (GlideRequestBuilder) super.G_4(requestOptions);
  }

  @Override
  public n_2 J_4() {
    return (GlideRequestBuilder) super.J_4();
  }

  @Override
  public Object
      clone() {
    // clone and d_3 both go through J_4, so all three produce the same kind of copy.
    return (GlideRequestBuilder) super.J_4();
  }

  @Override
  public L0.a_2 d_3() {
    return (GlideRequestBuilder) super.J_4();
  }

  @Override
  public n_2 M() {
    return (GlideRequestBuilder) super.M();
  }

  @Override
  public n_2 N(Uri resourceUri) {
    return (GlideRequestBuilder) super.N(resourceUri);
  }

  @Override
  public n_2 O(Object model) {
    return (GlideRequestBuilder) Q(model);
  }

  @Override
  public n_2 P(String string) {
    return (GlideRequestBuilder) Q(string);
  }

  @Override
  public L0.a_2 a(L0.a_2 options) {
    // Applying options delegates to G_4, so both entry points behave the same.
    return (GlideRequestBuilder) super.G_4(options);
  }

  @Override
  public L0.a_2 c() {
    return (GlideRequestBuilder) super.c();
  }

  @Override
  public L0.a_2 e(Class resourceClass) {
    return (GlideRequestBuilder) super.e(resourceClass);
  }

  @Override
  public L0.a_2 f(k_2 diskCacheStrategy) {
    return (GlideRequestBuilder) super.f(diskCacheStrategy);
  }

  @Override
  public L0.a_2 g() {
    return (GlideRequestBuilder) super.g();
  }

  @Override
  public L0.a_2 h(p_2 downsampleStrategy) {
    return (GlideRequestBuilder) v(p_2.g, downsampleStrategy);
  }

  @Override
  public L0.a_2 i(int placeholderId) {
    return (GlideRequestBuilder) super.i(placeholderId);
  }

  @Override
  public L0.a_2 l() {
    s = true;
    return this;
  }

  @Override
  public L0.a_2 m() {
    return (GlideRequestBuilder) super.m();
  }

  @Override
  public L0.a_2 n() {
    return (GlideRequestBuilder) super.n();
  }

  @Override
  public L0.a_2 o() {
    return (GlideRequestBuilder) super.o();
  }

  @Override
  public L0.a_2 q(int overrideWidth, int overrideHeight) {
    return (GlideRequestBuilder) super.q(overrideWidth, overrideHeight);
  }

  @Override
  public L0.a_2 r(int priority) {
    return (GlideRequestBuilder) super.r(priority);
  }

  @Override
  public L0.a_2 s() {
    return (GlideRequestBuilder) super.s();
  }

  @Override
  public L0.a_2 v(h_2 dx, Object value) {
    return (GlideRequestBuilder) super.v(dx, value);
  }

  @Override
  public L0.a_2 w(t0.e_2 key) {
    return (GlideRequestBuilder) super.w(key);
  }

  @Override
  public L0.a_2 x() {
    return (GlideRequestBuilder) super.x();
  }

  @Override
  public L0.a_2 y(Resources.Theme theme) {
    return (GlideRequestBuilder) super.y(theme);
  }

  @Override
  public L0.a_2 B(m_2 transformation) {
    return (GlideRequestBuilder) C(transformation, true);
  }

  @Override
  public L0.a_2 D(m_2[] transform) {
    return (GlideRequestBuilder) super.D(transform);
  }

  @Override
  public L0.a_2 E() {
    return (GlideRequestBuilder) super.E();
  }
}
