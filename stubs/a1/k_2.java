// Stand-in for the event transport's uploader (c = event store, i = dropped-event store): uploads the stored events of each active context to the event-logging backend.
package a1;

import android.content.Context;
import android.util.Base64;

import app.chat.callbacks.ChatCallbacks;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import common.ChatTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import listeners.StateSource;
import messaging.ServiceHost;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import transport.UploadScheduler;
import versions.VersionPublisher;

public final class k_2 extends StateSource implements UploadScheduler {
    public static final String DEFAULT_URL = "http://127.0.0.1:8089/log";
    public final Object c;
    public final Object i;
    private final ServiceHost container;
    private final OkHttpClient client = new OkHttpClient();

    public k_2(ServiceHost container, b1.h_2 store) {
        this.container = container;
        this.c = store;
        this.i = store;
    }

    /**
     * The context is ignored and every active context is uploaded; the real uploader uploads only
     * the given context.
     */
    @Override
    public void schedule(U0.j_2 context) {
        ((Executor) container.a(ExecutorsRegistrar.Background.class)).execute(this::upload);
    }

    /** Uploads every active context's batch, one upload at a time; 16 started and 17 ended go to the listeners. */
    public synchronized void upload() {
        notifyListeners(new ChatCallbacks(16));
        b1.h_2 store = (b1.h_2) c;
        List contexts = (List) store.a(() -> new ChatCallbacks(1).apply(store.h(new ChatCallbacks(0))));
        for (Object context : contexts) {
            List<b1.b_2> batch = (List<b1.b_2>) store.a(() -> store.h(new ChatTask(store, 0, context)));
            if (!batch.isEmpty()) {
                send((U0.j_2) context, batch);
            }
        }
        notifyListeners(new ChatCallbacks(17));
    }

    private void send(U0.j_2 context, List<b1.b_2> batch) {
        JsonArray events = new JsonArray();
        List<Long> ids = new ArrayList<>();
        Map<String, Integer> counts = new HashMap<>();
        for (b1.b_2 stored : batch) {
            JsonObject event = new JsonObject();
            event.addProperty("source", stored.c.transportName);
            event.addProperty("time", stored.c.eventMillis);
            event.addProperty("encoding", stored.c.payload.encoding.name);
            event.addProperty("payload", Base64.encodeToString(stored.c.payload.bytes, Base64.NO_WRAP));
            event.addProperty("product_id", stored.c.productId);
            JsonObject metadata = new JsonObject();
            stored.c.metadata.forEach(metadata::addProperty);
            event.add("metadata", metadata);
            events.add(event);
            ids.add(stored.a);
            counts.merge(stored.c.transportName, 1, Integer::sum);
        }
        JsonObject body = new JsonObject();
        body.addProperty("backend", context.a);
        body.addProperty("priority", context.c.ordinal());
        body.add("events", events);
        Context app = (Context) container.a(Context.class);
        String url = app.getSharedPreferences("transport", Context.MODE_PRIVATE).getString("backend_url", DEFAULT_URL);
        Request request = new Request.Builder().url(url)
                .header("User-Agent", ((VersionPublisher) container.a(VersionPublisher.class)).getUserAgent())
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        int code;
        try (Response response = client.newCall(request).execute()) {
            code = response.code();
        } catch (IOException e) {
            // Unreachable backend: the events stay stored for the next upload.
            return;
        }
        b1.h_2 store = (b1.h_2) c;
        // Codes other than 400 and 2xx leave the events stored and schedule no retry; the real
        // uploader reschedules transient failures.
        if (code == 400) {
            // A rejected batch will never be accepted: count its events dropped and remove them.
            store.a(new ChatTask(this, 7, counts));
            store.a(new ChatTask(this, 6, ids));
        } else if (code / 100 == 2) {
            store.a(new ChatTask(this, 6, ids));
        }
    }
}
