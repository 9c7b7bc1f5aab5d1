package transport;

import android.os.Build;

import app.model.Event;
import app.model.Priority;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs events under one name: each event is stored with the device's model and SDK level as
 * metadata, then an upload is scheduled.
 */
public final class EventTransport {
    private final TransportFactory factory;
    public final String name;

    EventTransport(TransportFactory factory, String name) {
        this.factory = factory;
        this.name = name;
    }

    /**
     * Stores one event at default priority under this transport's name, then schedules an upload
     * for the same context; the event is persisted before the upload is scheduled.
     */
    public void send(Event event) {
        shared.ContextBuilder builder = TransportContexts.builder();
        builder.setBackendName(factory.backendName);
        builder.priority = Priority.DEFAULT;
        U0.j_2 context = (U0.j_2) builder.build();
        Map<String, String> metadata = new HashMap<>();
        metadata.put("model", Build.MODEL);
        metadata.put("sdk-version", String.valueOf(Build.VERSION.SDK_INT));
        // Timestamp is wall-clock milliseconds at send time; metadata holds the model and SDK
        // level as strings.
        U0.i_2 stored = new U0.i_2(name, event.payload, event.productData.productId, System.currentTimeMillis(), metadata);
        ((b1.h_2) factory.container.a(b1.h_2.class)).persist(context, stored);
        ((UploadScheduler) factory.container.a(UploadScheduler.class)).schedule(context);
    }
}
