/*
 * Handles the outcomes of sending one chat message, chosen by kind: 0 for a send error, 1 when the
 * send is subscribed to, and anything else for a file upload error. Both error kinds log the
 * error, emit a user-facing error text with the throwable's message, and save the message with
 * status 4. Kind 1 saves the message with status 2 and returns the input to its normal state.
 */
package app.chat.callbacks;

import android.util.Log;

import app.disposables.Disposable;
import functions.ValueConsumer;
import model.ChatMessage;
import storage.MessageStore;

public final class SendErrorConsumer implements ValueConsumer {
    public final int kind;
    public final ChatViewModel viewModel;
    public final ChatMessage message;

    public SendErrorConsumer(ChatViewModel viewModel, ChatMessage message, int i2) {
        this.kind = i2;
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0:
                Throwable throwable = (Throwable) object;
                ChatViewModel viewModel = this.viewModel;
                viewModel.getClass();
                Log.e("ChatViewModel", "sendMessage", throwable);
                // The emitted text is a fixed prefix followed by the throwable's message, which
                // reads "null" when the throwable has none.
                viewModel.errorEvents.emit("Ошибка отправки " + throwable.getMessage());
                ChatMessage message = this.message;
                message.status = 4;
                MessageStore.instance.save(message);
                return;
            case 1:
                object = (Disposable) object;
                ChatViewModel viewModel2 = this.viewModel;
                viewModel2.getClass();
                message = this.message;
                message.status = 2;
                MessageStore.instance.save(message);
                // The pending input is cleared and the input state reset only when sending begins,
                // not on failure.
                viewModel2.pendingInput = null;
                viewModel2.setInputState(InputState.NORMAL);
                return;
            default:
                throwable = (Throwable) object;
                viewModel2 = this.viewModel;
                viewModel2.getClass();
                Log.e("ChatViewModel", "onFileUpload", throwable);
                viewModel2.errorEvents.emit("Ошибка отправки " + throwable.getMessage());
                message = this.message;
                message.status = 4;
                MessageStore.instance.save(message);
                return;
        }
    }
}
