/*
 * Owned by a NetworkManager, whose socket and connection state it reads and updates. Requests wait
 * in pending under their correlationId until a response arrives or the socket closes. At most one
 * history request waits in pendingHistory, as a correlationId and subject pair. Opening passes
 * CONNECTED to the connection state. When the current socket closes or fails, the socket is
 * cleared, DISCONNECTED is passed, and every pending request fails with that error.
 */
package ru.livetex.sdk.logic;

import android.util.Pair;

import app.chat.callbacks.ViewEvents;
import async.Deferred;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import model.ChatMessage;
import network.ConnectionState;
import network.NetworkManager;
import okhttp3.Response;
import okhttp3.WebSocket;
import ru.livetex.sdk.entity.Bot;
import ru.livetex.sdk.entity.Creator;
import ru.livetex.sdk.entity.HistoryEntity;
import ru.livetex.sdk.entity.ResponseEntity;
import ru.livetex.sdk.entity.SystemUser;
import ru.livetex.sdk.entity.TextMessage;
import sources.DeferredSource;
import sources.SubjectSource;
import storage.MessageStore;
import subjects.PendingSubject;
import subjects.ResultSubject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's messages handler: sends entities on the websocket and sorts what the server sends.
 * Responses complete the request with their correlationId, a history answer completes
 * pendingHistory, messages go to the store, and every other entity (typing, employee, rating and
 * attribute requests) goes to events.
 */
public final class MessagesLogic extends w2.p_2 {
    public final NetworkManager network;
    public volatile Pair pendingHistory;
    public final Map<String, PendingSubject> pending = new ConcurrentHashMap<>();
    public final ViewEvents events = new ViewEvents();

    public MessagesLogic(NetworkManager network) {
        this.network = network;
    }

    public void send(String json) {
        H3.d_2 socket = network.webSocket;
        // Fails fast when disconnected; sendForResponse turns this into an error result.
        if (socket == null) {
            throw new IllegalStateException("Trying to send data when websocket is null");
        }
        socket.send(json);
    }

    /** Sends and answers with the server's response to this correlationId. */
    public Object sendForResponse(String json, String correlationId) {
        PendingSubject subject = new PendingSubject();
        // Registered before sending, so a response that arrives at once still finds its subject.
        pending.put(correlationId, subject);
        try {
            send(json);
        } catch (RuntimeException e) {
            // The entry is removed, so pending never keeps a request that was never sent.
            pending.remove(correlationId);
            return Deferred.error(e);
        }
        return new DeferredSource(0, new SubjectSource(subject));
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        network.connectionState.h(ConnectionState.CONNECTED);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        String type = json.get("type").getAsString();
        // A missing correlationId leaves this null, and a response without one is dropped.
        String correlationId = json.has("correlationId") ? json.get("correlationId").getAsString() : null;
        // Read once so that the match and the clear below use the same pair.
        Pair history = pendingHistory;
        if ("response".equals(type)) {
            // remove rather than get, so a duplicate response for the same id finds nothing and is
            // ignored.
            PendingSubject subject = correlationId != null ? pending.remove(correlationId) : null;
            if (subject != null) {
                subject.onSuccess(JsonMapper.instance.gson.fromJson(json, ResponseEntity.class));
            }
        } else if ("history".equals(type)) {
            HistoryEntity entity = JsonMapper.instance.gson.fromJson(json, HistoryEntity.class);
            // A page for another correlationId is parsed but not delivered; the pair is cleared
            // before its subject completes.
            if (history != null && history.first.equals(correlationId)) {
                pendingHistory = null;
                ((ResultSubject) history.second).onSuccess(entity);
            }
        } else if ("text".equals(type) || "file".equals(type)) {
            // File messages share the TextMessage shape, and toMessage falls back to the file name
            // for their text.
            MessageStore.instance.save(toMessage(JsonMapper.instance.gson.fromJson(json, TextMessage.class)));
        } else {
            events.emit(json);
        }
    }

    /** A received message as stored, with its author typed by the creator's kind. */
    public static ChatMessage toMessage(TextMessage entity) {
        // Always status 3, sent. For example, content null and name "a.pdf" give the text "a.pdf".
        ChatMessage message = new ChatMessage(entity.id, entity.content != null ? entity.content : entity.name, entity.createdAt, 3);
        message.fileUrl = entity.url;
        message.keyboard = entity.keyboard;
        Creator creator = entity.creator;
        // Bot and system creators become fresh Bot or SystemUser objects without the parsed type
        // or employee; any other creator is kept as parsed.
        if (creator != null && "bot".equals(creator.type)) {
            creator = new Bot();
        } else if (creator != null && "system".equals(creator.type)) {
            creator = new SystemUser();
        }
        message.author = creator;
        return message;
    }

    /** The server closes: answered with the same code, so that onClosed follows. */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(code, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        closed(webSocket, new IllegalStateException("Websocket closed: " + reason));
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        closed(webSocket, t);
    }

    /** An earlier socket's close leaves the current connection alone. */
    private void closed(WebSocket webSocket, Throwable error) {
        H3.d_2 current = network.webSocket;
        // For example, socket A is replaced by B and then A's close arrives: current is B, so
        // nothing changes.
        if (current != null && current.socket != webSocket) {
            return;
        }
        network.webSocket = null;
        network.connectionState.h(ConnectionState.DISCONNECTED);
        // ConcurrentHashMap allows removing while iterating; the null check skips ids that a
        // concurrent response already took.
        for (String id : pending.keySet()) {
            PendingSubject subject = pending.remove(id);
            if (subject != null) {
                subject.onError(error);
            }
        }
    }
}
