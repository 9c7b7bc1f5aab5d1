package transport;

/** Schedules an upload of the events stored under a transport context. */
public interface UploadScheduler {
    /**
     * EventTransport calls this after persisting an event under the same context.
     */
    void schedule(U0.j_2 context);
}
