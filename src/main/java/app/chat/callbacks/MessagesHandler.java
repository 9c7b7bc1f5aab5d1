/*
 * Serves two roles for the messages logic. As a function it turns a file upload response into a
 * file message, sends it and returns the pending reply matched by the message's correlation id. As
 * a consumer it logs errors from observing the connection state.
 */
package app.chat.callbacks;

import android.util.Log;

import functions.ValueConsumer;
import functions.ValueFunction;
import ru.livetex.sdk.entity.BaseEntity;
import ru.livetex.sdk.entity.FileMessage;
import ru.livetex.sdk.entity.FileUploadedResponse;

public final class MessagesHandler implements ValueFunction, ValueConsumer {
    public final ru.livetex.sdk.logic.MessagesLogic messagesLogic;

    public MessagesHandler(ru.livetex.sdk.logic.MessagesLogic logic) {
        messagesLogic = logic;
    }

    @Override
    public void accept(Object input) {
        Throwable error = (Throwable) input;
        messagesLogic.getClass();
        Log.e("MessagesHandler", "connectionState observe", error);
    }

    @Override
    public Object apply(Object input) {
        FileUploadedResponse response = (FileUploadedResponse) input;
        ru.livetex.sdk.logic.MessagesLogic logic = messagesLogic;
        BaseEntity entity = new FileMessage(response);
        // The correlation id comes from the same entity that was serialized, so the awaited reply
        // matches this send.
        return logic.sendForResponse(ru.livetex.sdk.logic.JsonMapper.instance.toJson(entity), entity.correlationId);
    }
}
