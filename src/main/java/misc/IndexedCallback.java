/*
 * The kind picks the behaviour: kind 24 treats the value as a HistoryEntity, and every other kind
 * logs it as a Throwable. Errors passed to handle take that same path through accept.
 */
package misc;

import android.util.Log;

import callbacks.ActionCallback;
import handlers.CallbackHandler;
import ru.livetex.sdk.entity.HistoryEntity;
import ru.livetex.sdk.entity.TextMessage;
import ru.livetex.sdk.logic.MessagesLogic;
import storage.MessageStore;

/**
 * Kind 24 stores a loaded history page (a short page means nothing older is left); kind 26 logs a
 * failed history request.
 */
public final class IndexedCallback implements ActionCallback, CallbackHandler {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 24) {
            HistoryEntity history = (HistoryEntity) value;
            MessageStore store = MessageStore.instance;
            for (TextMessage message : history.messages) {
                store.save(MessagesLogic.toMessage(message));
            }
            // For example, a page of 19 messages clears hasMoreHistory, while a page of 20 leaves
            // it as it was.
            if (history.messages.size() < 20) {
                store.hasMoreHistory = false;
            }
        } else {
            Log.e("ChatViewModel", "getHistory", (Throwable) value);
        }
    }
}
