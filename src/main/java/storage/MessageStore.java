package storage;

import app.chat.callbacks.ViewEvents;

import java.util.LinkedHashMap;
import java.util.Map;

import model.ChatMessage;

/** The chat's messages by id, and whether older history is left on the server. */
public final class MessageStore {
    public static final MessageStore instance = new MessageStore();

    /**
     * Read without the map's lock, hence volatile. Stays true until told otherwise.
     */
    public volatile boolean hasMoreHistory = true;
    /**
     * Guarded by itself; readers must lock it, as refresh does. Saving an existing id replaces the
     * message and keeps its place in insertion order.
     */
    public final Map<String, ChatMessage> messages = new LinkedHashMap<>();
    /** Told the message after each save or removal. */
    public final ViewEvents changes = new ViewEvents();

    public void save(ChatMessage message) {
        synchronized (messages) {
            messages.put(message.id, message);
        }
        // Emitted after the lock is released, so listeners never run while holding it.
        changes.emit(message);
    }

    public void remove(String id) {
        synchronized (messages) {
            messages.remove(id);
        }
        // Listeners get the removed id here, not a message. It is emitted even when the id was
        // absent.
        changes.emit(id);
    }
}
