package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on the main thread. */
public enum SharedExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable task) {
        // A new Handler on each call; if the main looper is quitting, post returns false and the
        // task is dropped.
        new Handler(Looper.getMainLooper()).post(task);
    }
}
