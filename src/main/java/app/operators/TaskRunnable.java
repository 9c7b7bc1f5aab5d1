package app.operators;

/** An action for a worker to run at once. */
public interface TaskRunnable extends Runnable {
}
