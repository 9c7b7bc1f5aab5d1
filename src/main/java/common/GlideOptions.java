package common;

import C0.p_2;

import android.content.res.Resources;

import t0.h_2;
import t0.m_2;

import v0.k_2;

/**
 * Options subclass whose overrides return the same calls cast to GlideOptions, so chained calls
 * keep this type.
 */
public final class GlideOptions extends L0.e_2 {

  @Override
  public Object
      clone() {
    // clone delegates to d_3 so both return a GlideOptions copy.
    return (GlideOptions) super.d_3();
  }

  @Override
  public L0.a_2 d_3() {
    return (GlideOptions) super.d_3();
  }

  public final GlideOptions applyOptions(L0.e_2 other) {
    return (GlideOptions) super.a(other);
  }

  @Override
  public L0.a_2 a(L0.a_2 other) {
    return (GlideOptions) super.a(other);
  }

  @Override
  public L0.a_2 b() {
    return (GlideOptions) super.b();
  }

  @Override
  public L0.a_2 e(Class resourceClass) {
    return (GlideOptions) super.e(resourceClass);
  }

  @Override
  public L0.a_2 f(k_2 diskCacheStrategy) {
    return (GlideOptions) super.f(diskCacheStrategy);
  }

  @Override
  public L0.a_2 l() {
    s = true;
    return this;
  }

  @Override
  public L0.a_2 E() {
    return (GlideOptions) super.E();
  }

  @Override
  public L0.a_2 x() {
    return (GlideOptions) super.x();
  }

  @Override
  public L0.a_2 B(m_2 transformation) {
    // The transformation is always marked required.
    return (GlideOptions) C(transformation, true /*isRequired*/);
  }

  @Override
  public L0.a_2 i(int placeholderId) {
    return (GlideOptions) super.i(placeholderId);
  }

  @Override
  public L0.a_2 s() {
    return (GlideOptions) super.s();
  }

  @Override
  public L0.a_2 j() {
    return (GlideOptions) super.j();
  }

  @Override
  public L0.a_2 n() {
    return (GlideOptions) super.n();
  }

  @Override
  public final L0.a_2 h(p_2 downsampleStrategy) {
    return (GlideOptions) v(p_2.g, downsampleStrategy);
  }

  @Override
  public L0.a_2 v(h_2 option, Object value) {
    return (GlideOptions) super.v(option, value);
  }

  @Override
  public L0.a_2 w(t0.e_2 key) {
    return (GlideOptions) super.w(key);
  }

  @Override
  public L0.a_2 y(Resources.Theme theme) {
    return (GlideOptions) super.y(theme);
  }

  @Override
  public L0.a_2 o() {
    return (GlideOptions) super.o();
  }

  @Override
  public L0.a_2 q(int overrideWidth, int overrideHeight) {
    return (GlideOptions) super.q(overrideWidth, overrideHeight);
  }

  @Override
  public L0.a_2 r(int priority) {
    return (GlideOptions) super.r(priority);
  }

  @Override
  public L0.a_2 m() {
    return (GlideOptions) super.m();
  }
}
