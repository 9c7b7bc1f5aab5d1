// Stand-in for the event transport's stored-event builder (a = add metadata, c = build).
package U0;

import java.util.HashMap;
import java.util.Map;

public final class h_2 {
    private final i_2 from;
    private final Map<String, String> metadata;

    h_2(i_2 from) {
        this.from = from;
        this.metadata = new HashMap<>(from.metadata);
    }

    public h_2 a(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    public i_2 c() {
        return new i_2(from.transportName, from.payload, from.productId, from.eventMillis, metadata);
    }
}
