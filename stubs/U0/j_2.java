// Stand-in for the event transport's TransportContext (a = backend name, b = extras, c = priority).
package U0;

import app.model.Priority;

public final class j_2 {
    public final String a;
    public final byte[] b;
    public final Priority c;

    public j_2(String backendName, byte[] extras, Priority priority) {
        a = backendName;
        b = extras;
        c = priority;
    }

    public static C0.y_2 a() {
        return transport.TransportContexts.builder();
    }
}
