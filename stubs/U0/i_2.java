// Stand-in for the event transport's stored event (c = toBuilder).
package U0;

import java.util.Collections;
import java.util.Map;

import payload.EventPayload;

public final class i_2 {
    public final String transportName;
    public final EventPayload payload;
    public final Integer productId;
    public final long eventMillis;
    public final Map<String, String> metadata;

    public i_2(String transportName, EventPayload payload, Integer productId, long eventMillis, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.productId = productId;
        this.eventMillis = eventMillis;
        this.metadata = Collections.unmodifiableMap(metadata);
    }

    public h_2 c() {
        return new h_2(this);
    }
}
