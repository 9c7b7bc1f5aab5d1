// Stand-in for the chat server: auth, websocket, upload and an operator side, on okhttp3 MockWebServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ChatServer extends Dispatcher {
    public final MockWebServer web = new MockWebServer();
    public final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Everything the visitor sent on the socket, in order. */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    /** The dialogue as the server keeps it, oldest first. */
    public final List<JsonObject> history = new CopyOnWriteArrayList<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public volatile WebSocket socket;
    private int counter;

    public ChatServer() throws IOException {
        web.setDispatcher(this);
        web.start(java.net.InetAddress.getLoopbackAddress(), 0);
    }

    public String url() {
        String url = web.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.equals("/v1/auth")) {
            if (url.queryParameter("touchPoint") == null) {
                return new MockResponse().setResponseCode(400);
            }
            String token = url.queryParameter("visitorToken");
            String custom = url.queryParameter("customVisitorToken");
            if (custom != null) {
                // One visitor per custom token.
                token = "visitor-" + UUID.nameUUIDFromBytes(custom.getBytes(StandardCharsets.UTF_8));
            } else if (token == null || !tokens.contains(token)) {
                token = "visitor-" + UUID.randomUUID();
            }
            tokens.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("visitorToken", token);
            return new MockResponse().setBody(answer.toString());
        }
        if (path.startsWith("/v1/ws/") && tokens.contains(path.substring(7))) {
            return new MockResponse().withWebSocketUpgrade(new Listener());
        }
        if (path.equals("/v1/upload") && request.getMethod().equals("POST")) {
            String auth = request.getHeader("Authorization");
            if (auth == null || !tokens.contains(auth.replace("Bearer ", ""))) {
                return new MockResponse().setResponseCode(401);
            }
            return upload(request.getBody());
        }
        if (path.startsWith("/files/") && files.containsKey(path)) {
            return new MockResponse().setBody(new Buffer().write(files.get(path)));
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Keeps the one file part of a multipart form and answers the URL it is served at. */
    private MockResponse upload(Buffer body) {
        byte[] bytes = body.readByteArray();
        String text = new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        if (!name.find() || start < 0 || end < start) {
            return new MockResponse().setResponseCode(400);
        }
        // The app form-encodes the file name.
        String fileName = URLDecoder.decode(name.group(1), StandardCharsets.UTF_8);
        HttpUrl url = web.url("/files/" + next() + "/" + fileName);
        files.put(url.encodedPath(), java.util.Arrays.copyOfRange(bytes, start + 4, end));
        JsonObject answer = new JsonObject();
        answer.addProperty("name", fileName);
        answer.addProperty("url", url.toString());
        return new MockResponse().setBody(answer.toString());
    }

    private synchronized String next() {
        return "m" + (++counter);
    }

    private JsonObject message(String type, String content, String creator) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("id", next());
        message.addProperty("content", content);
        message.addProperty("createdAt", System.currentTimeMillis());
        JsonObject author = new JsonObject();
        author.addProperty("type", creator);
        message.add("creator", author);
        return message;
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, reason);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject entity = JsonParser.parseString(text).getAsJsonObject();
            received.add(entity);
            String type = entity.get("type").getAsString();
            JsonObject answer = new JsonObject();
            answer.add("correlationId", entity.get("correlationId"));
            if (type.equals("text") || type.equals("file")) {
                JsonObject stored = message(type, type.equals("text") ? entity.get("content").getAsString() : null, "visitor");
                if (type.equals("file")) {
                    stored.add("url", entity.get("url"));
                    stored.add("name", entity.get("name"));
                }
                history.add(stored);
                answer.addProperty("type", "response");
                JsonObject sent = new JsonObject();
                sent.add("id", stored.get("id"));
                sent.add("createdAt", stored.get("createdAt"));
                answer.add("sentMessage", sent);
            } else if (type.equals("getHistory")) {
                answer.addProperty("type", "history");
                answer.add("messages", older(entity.has("offset") ? entity.get("offset").getAsString() : null, entity.get("limit").getAsInt()));
            } else {
                return;
            }
            webSocket.send(answer.toString());
        }
    }

    /** Up to limit stored messages just before the one with id offset (or the newest ones). */
    private JsonArray older(String offset, int limit) {
        List<JsonObject> all = new ArrayList<>(history);
        int end = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).get("id").getAsString().equals(offset)) {
                end = i;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, end - limit); i < end; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private void push(JsonObject entity) {
        socket.send(entity.toString());
    }

    /** The operator writes a message, with a keyboard of button labels when any are given. */
    public JsonObject sendText(String content, String... buttons) {
        JsonObject message = message("text", content, "employee");
        if (buttons.length > 0) {
            JsonArray list = new JsonArray();
            for (String label : buttons) {
                JsonObject button = new JsonObject();
                button.addProperty("label", label);
                button.addProperty("payload", label);
                if (label.startsWith("http")) {
                    button.addProperty("url", label);
                }
                list.add(button);
            }
            JsonObject keyboard = new JsonObject();
            keyboard.add("buttons", list);
            message.add("keyboard", keyboard);
        }
        history.add(message);
        push(message);
        return message;
    }

    /** Sends an entity of the given type with the given name/value fields: typing, employee, rating or attributes request. */
    public void sendEvent(String type, String... fields) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            event.addProperty(fields[i], fields[i + 1]);
        }
        push(event);
    }

    public void stop() throws IOException {
        web.shutdown();
    }
}
