// Stand-in for the event transport's context builder (C = backend name, g_2 = priority, h = extras, j = build); the network code also uses one as an upload auth holder (g_2 = bearer token, h = client holder).
package C0;

import app.model.Priority;

public class y_2 {
    public String backendName;
    public Object g_2;
    public Object h;

    public y_2() {
    }

    public y_2 C(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        backendName = name;
        return this;
    }

    public U0.j_2 j() {
        if (backendName == null || g_2 == null) {
            // The message always names both properties; the real builder names only the missing
            // ones.
            throw new IllegalStateException("Missing required properties: backendName, priority");
        }
        return new U0.j_2(backendName, (byte[]) h, (Priority) g_2);
    }
}
