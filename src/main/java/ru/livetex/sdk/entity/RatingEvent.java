/*
 * Builds the socket's "rating" entity, sending both the kind and the value as strings.
 */
package ru.livetex.sdk.entity;

/** The visitor's rating of the dialogue: "5points" (1..5 with a comment) or "2points" (0/1). */
public class RatingEvent extends BaseEntity {
    public String ratingType;
    public String value;
    public String comment;

    public RatingEvent(String ratingType, String value, String comment) {
        super("rating");
        this.ratingType = ratingType;
        this.value = value;
        this.comment = comment;
    }

    public static RatingEvent createEvent5points(short value, String comment) {
        // The short is sent as its decimal text, so 4 becomes "4".
        return new RatingEvent("5points", String.valueOf(value), comment);
    }

    public static RatingEvent createEvent2point(boolean positive, String comment) {
        // true sends "1" and false sends "0".
        return new RatingEvent("2points", positive ? "1" : "0", comment);
    }
}
