/*
 * Handles a connect result by kind: kind 8 saves the token it gets into preferences, and any other
 * kind logs the value as an error and emits a message to the screen.
 */
package app.chat.callbacks;

import android.util.Log;

import callbacks.ActionCallback;
import handlers.CallbackHandler;

/** Kind 8 keeps the visitor token a connect answered with; kind 9 reports a failed connect. */
public final class ChatViewModelCallback implements ActionCallback, CallbackHandler {
    public final ChatViewModel viewModel;
    public final int kind;

    public ChatViewModelCallback(ChatViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Every kind other than 8 casts the value to Throwable.
        if (kind == 8) {
            viewModel.prefs.edit().putString("KEY_VISITOR_TOKEN", (String) value).apply();
        } else {
            Log.e("ChatViewModel", "connect", (Throwable) value);
            viewModel.errorEvents.emit("Ошибка соединения " + ((Throwable) value).getMessage());
        }
    }
}
