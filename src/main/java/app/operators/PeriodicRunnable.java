package app.operators;

/** An action scheduled to repeat. */
public interface PeriodicRunnable extends Runnable {
}
