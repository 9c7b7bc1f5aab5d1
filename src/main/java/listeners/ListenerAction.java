package listeners;

/** One notification handed to a listener of a source. */
public interface ListenerAction {
    /**
     * Called once for each listener, with the source that is notifying.
     */
    void dispatch(StateListener listener, StateSource source);
}
