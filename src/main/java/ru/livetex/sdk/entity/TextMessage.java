package ru.livetex.sdk.entity;

import java.util.Date;

/** A text or file message; sent by the visitor with content only, received with all fields. */
public class TextMessage extends BaseEntity {
    public String id;
    public String content;
    public String url;
    public String name;
    public Date createdAt;
    public Creator creator;
    public KeyboardEntity keyboard;

    /**
     * The other fields stay null when sending, and Gson leaves null fields out of the JSON.
     */
    public TextMessage(String content) {
        super("text");
        this.content = content;
    }
}
