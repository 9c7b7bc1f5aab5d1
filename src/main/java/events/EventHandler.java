package events;

/** Tells whether a connection state is one the chat shows as disconnected. */
public interface EventHandler {
    /**
     * state can be any object; the implementation decides which states count as disconnected.
     */
    boolean isDisconnected(Object state);
}
