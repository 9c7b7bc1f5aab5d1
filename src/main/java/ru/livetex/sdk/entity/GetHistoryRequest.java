package ru.livetex.sdk.entity;

/** Asks for up to limit messages older than offset (the oldest shown message id, or null). */
public class GetHistoryRequest extends BaseEntity {
    public String offset;
    public int limit;

    /**
     * IndexedCallback takes any page of fewer than 20 messages as the last one.
     */
    public GetHistoryRequest(String offset, int limit) {
        super("getHistory");
        this.offset = offset;
        this.limit = limit;
    }
}
