package ru.livetex.sdk.entity;

import java.util.Date;

/** The server's answer to a sent message: its id and time there. */
public class ResponseEntity extends BaseEntity {
    public SentMessage sentMessage;

    /**
     * No-argument constructor for Gson when it reads the server's answer.
     */
    public ResponseEntity() {
        super("response");
    }

    public static class SentMessage {
        public String id;
        public Date createdAt;
    }
}
