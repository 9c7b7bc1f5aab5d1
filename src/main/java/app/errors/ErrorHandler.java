package app.errors;

/**
 * Last stop for an error that no observer can take: it is printed and handed to the current
 * thread's uncaught-exception handler.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void onError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        // For a running thread this falls back to its thread group, so there is always a handler
        // to call.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
