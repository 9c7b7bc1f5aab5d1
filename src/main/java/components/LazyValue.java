package components;

import java.util.function.Supplier;

/** Makes its value on the first get() and hands out the same value afterwards. */
public final class LazyValue {
    private Supplier<?> maker;
    /**
     * volatile, so the unlocked read in get() sees a fully made value.
     */
    private volatile Object value;

    public LazyValue(Supplier<?> maker) {
        this.maker = maker;
    }

    public Object get() {
        Object v = value;
        // A maker that returns null is called again on every get().
        if (v == null) {
            synchronized (this) {
                if (value == null) {
                    value = maker.get();
                    // The maker is dropped once used, so whatever it holds can be collected.
                    maker = null;
                }
                v = value;
            }
        }
        return v;
    }
}
