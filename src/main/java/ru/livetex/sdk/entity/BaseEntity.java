package ru.livetex.sdk.entity;

import java.util.UUID;

/** Every entity sent over the chat socket carries its type and a correlation id. */
public class BaseEntity {
    public String type;
    /**
     * Each entity gets a new random id, and responses are matched back to their request by it.
     */
    public String correlationId = UUID.randomUUID().toString();

    public BaseEntity(String type) {
        this.type = type;
    }
}
