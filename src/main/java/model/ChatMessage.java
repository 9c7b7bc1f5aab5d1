package model;

import java.util.Date;

import ru.livetex.sdk.entity.Creator;
import ru.livetex.sdk.entity.KeyboardEntity;

/**
 * A message kept on the device. Status: 1 created, 2 sending, 3 sent (server id and time), 4 failed.
 */
public class ChatMessage {
    public String id;
    public String text;
    public String fileUrl;
    public int status;
    public Date createdAt;
    public Creator author;
    public KeyboardEntity keyboard;

    /**
     * fileUrl, author and keyboard start null; MessagesLogic.toMessage fills them for received
     * messages.
     */
    public ChatMessage(String id, String text, Date createdAt, int status) {
        this.id = id;
        this.text = text;
        this.createdAt = createdAt;
        this.status = status;
    }
}
