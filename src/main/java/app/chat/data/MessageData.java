/*
 * Copies the fields the list needs from a stored message, replacing a null text with an empty
 * string and deriving the flag from the status.
 */
package app.chat.data;

import java.util.Date;

import model.ChatMessage;
import ru.livetex.sdk.entity.Creator;
import ru.livetex.sdk.entity.KeyboardEntity;

/** What the message list shows of a stored message. */
public final class MessageData {
    public final String messageId;
    public final String text;
    public final Date date;
    public final boolean flagged;
    public final int status;
    public final String chatId;
    public final Creator author;
    public final KeyboardEntity keyboard;

    public MessageData(ChatMessage message, String chatId) {
        messageId = message.id;
        text = message.text != null ? message.text : "";
        date = message.createdAt;
        // Only status 4 sets the flag; the raw status is kept as well.
        flagged = message.status == 4;
        status = message.status;
        this.chatId = chatId;
        author = message.author;
        keyboard = message.keyboard;
    }
}
