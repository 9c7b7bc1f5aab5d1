/*
 * Sends a visitor attributes record over the chat connection when run: the captured name, value
 * and extra go into an entity, which is serialized to JSON and passed to the view model's messages
 * handler.
 */
package app.chat.callbacks;

import functions.RunAction;
import ru.livetex.sdk.entity.AttributesEntity;

public final class AttributesRunnable implements RunAction {
    public final ChatViewModel viewModel;
    public final String name;
    public final String value;
    public final String extra;

    public AttributesRunnable(ChatViewModel viewModel, String name, String value, String extra) {
        this.viewModel = viewModel;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        ChatViewModel viewModel = this.viewModel;
        ru.livetex.sdk.logic.MessagesLogic handler = viewModel.messagesHandler;
        // A new entity is built on each run, so running the same instance twice sends the same
        // attributes twice.
        AttributesEntity entity = new AttributesEntity(this.name, this.value, this.extra, null);
        handler.send(ru.livetex.sdk.logic.JsonMapper.instance.toJson(entity));
    }
}
