package app.threads;

/**
 * Marks threads made by the scheduler thread factory when it is asked for its own thread type.
 */
public final class NamedThread extends Thread {
    public NamedThread(Runnable run, String name) {
        // The name is fixed at creation; a null name throws NullPointerException.
        super(run, name);
    }
}
