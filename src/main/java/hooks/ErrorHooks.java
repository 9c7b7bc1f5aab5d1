/*
 * Forwards each undeliverable error to the app's shared ErrorHandler.
 */
package hooks;

import app.errors.ErrorHandler;

public final class ErrorHooks {
    private ErrorHooks() {
    }

    public static void reportUndeliverable(Throwable error) {
        ErrorHandler.onError(error);
    }
}
