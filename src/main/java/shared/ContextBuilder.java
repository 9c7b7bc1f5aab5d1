package shared;

import app.model.Priority;

/** Transport context builder under its readable names; build() hands them to C0.y_2's slots. */
public final class ContextBuilder extends C0.y_2 {
    public Priority priority;
    public byte[] extras;

    public ContextBuilder setBackendName(String name) {
        C(name);
        return this;
    }

    /**
     * Priority and extras are copied into the parent's fields on each build, so only their values
     * at that moment count.
     */
    public Object build() {
        g_2 = priority;
        h = extras;
        return j();
    }
}
