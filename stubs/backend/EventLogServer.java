// Stand-in for the event-logging backend: takes uploaded event batches on this machine and rejects a batch holding an event whose payload does not match its encoding.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class EventLogServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    /** Accepted batches, as received. */
    public final List<JsonObject> batches = new CopyOnWriteArrayList<>();
    /** User-agent strings of all uploads. */
    public final List<String> userAgents = new CopyOnWriteArrayList<>();

    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        return server.url("/log").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        userAgents.add(String.valueOf(request.getHeader("User-Agent")));
        if (!"POST".equals(request.getMethod()) || !"/log".equals(request.getPath())) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            JsonObject batch = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
            JsonArray events = batch.getAsJsonArray("events");
            for (JsonElement e : events) {
                JsonObject event = e.getAsJsonObject();
                byte[] payload = Base64.getDecoder().decode(event.get("payload").getAsString());
                if ("json".equals(event.get("encoding").getAsString())) {
                    JsonParser.parseString(new String(payload, "UTF-8")).getAsJsonObject();
                }
            }
            batches.add(batch);
            return new MockResponse().setBody("{\"accepted\":" + events.size() + "}");
        } catch (RuntimeException | IOException invalid) {
            return new MockResponse().setResponseCode(400).setBody("{\"error\":\"invalid payload\"}");
        }
    }
}
