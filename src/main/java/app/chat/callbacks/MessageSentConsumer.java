/*
 * Updates a chat message in the message store at two points of a send. Kind 0 marks it with status
 * 2 when the send is subscribed to. Any other kind applies the server's reply, swapping the local
 * id for the server's id and timestamp and setting status 3.
 */
package app.chat.callbacks;

import app.disposables.Disposable;
import functions.ValueConsumer;
import model.ChatMessage;
import ru.livetex.sdk.entity.ResponseEntity;
import storage.MessageStore;

public final class MessageSentConsumer implements ValueConsumer {
    public final int kind;
    public final ChatMessage request;

    public MessageSentConsumer(ChatMessage message, int i2) {
        this.kind = i2;
        this.request = message;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                // The disposable only signals the subscription and is not otherwise used.
                Disposable handle = (Disposable) object;
                ChatMessage message = this.request;
                message.status = 2;
                MessageStore.instance.save(message);
                return;
            }
            default: {
                ResponseEntity entity = (ResponseEntity) object;
                MessageStore store = MessageStore.instance;
                ChatMessage message = this.request;
                // The entry under the old id is removed before the id is replaced, since afterward
                // the message no longer carries it; the save then stores it under the server id.
                store.remove(message.id);
                message.id = entity.sentMessage.id;
                message.status = 3;
                message.createdAt = entity.sentMessage.createdAt;
                store.save(message);
                return;
            }
        }
    }
}
