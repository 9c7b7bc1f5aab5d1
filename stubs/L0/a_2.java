// Stands in for Glide's BaseRequestOptions: keeps the options its methods set in a real RequestOptions.
package L0;

import android.content.res.Resources;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class a_2 implements Cloneable {
    /** Locked: set by l(); a locked options object refuses changes. */
    protected boolean s;
    /** The real options the methods below set. */
    public RequestOptions o = new RequestOptions();

    private RequestOptions opts() {
        if (s) throw new IllegalStateException("You cannot modify locked options, consider clone()");
        return o;
    }

    /** Copy with the same options, unlocked. */
    public a_2 d_3() {
        try {
            a_2 copy = (a_2) super.clone();
            copy.s = false;
            copy.o = o.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public a_2 a(a_2 other) { opts().apply(other.o); return this; }
    public a_2 l() { s = true; return this; }
    public a_2 b() { opts().centerInside(); return this; }
    public a_2 c() { opts().centerCrop(); return this; }
    public a_2 e(Class resourceClass) { opts().decode(resourceClass); return this; }
    public a_2 f(v0.k_2 strategy) { opts().diskCacheStrategy(strategy.d); return this; }
    public a_2 g() { opts().dontAnimate(); return this; }
    public a_2 h(C0.p_2 strategy) { return v(C0.p_2.g, strategy); }
    public a_2 i(int placeholderId) { opts().placeholder(placeholderId); return this; }
    public a_2 j() { opts().fitCenter(); return this; }
    public a_2 m() { opts().optionalCenterCrop(); return this; }
    public a_2 n() { opts().optionalCenterInside(); return this; }
    public a_2 o() { opts().optionalCircleCrop(); return this; }
    public a_2 q(int width, int height) { opts().override(width, height); return this; }
    public a_2 r(int priority) { opts().priority(Priority.values()[priority]); return this; }
    public a_2 s() { opts().optionalFitCenter(); return this; }
    public a_2 v(t0.h_2 option, Object value) {
        opts().set(option.key, value instanceof C0.p_2 ? ((C0.p_2) value).d : value);
        return this;
    }
    public a_2 w(t0.e_2 key) { opts().signature(key); return this; }
    public a_2 x() { opts().dontTransform(); return this; }
    public a_2 y(Resources.Theme theme) { opts().theme(theme); return this; }
    public a_2 B(t0.m_2 transformation) { return C(transformation, true); }
    public a_2 C(t0.m_2 transformation, boolean required) {
        if (required) opts().transform(transformation); else opts().optionalTransform(transformation);
        return this;
    }
    public a_2 D(t0.m_2[] transformations) { opts().transform(transformations); return this; }
    public a_2 E() { opts().circleCrop(); return this; }
}
