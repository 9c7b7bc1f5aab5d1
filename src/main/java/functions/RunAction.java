package functions;

/** A send the chat runs off the main thread. */
public interface RunAction {
    void run();
}
