/*
 * A history page from the server, typed "history", holding its messages.
 */
package ru.livetex.sdk.entity;

import java.util.List;

public class HistoryEntity extends BaseEntity {
    public List<TextMessage> messages;

    public HistoryEntity() {
        super("history");
    }
}
