/*
 * A socket entity of type "typing" carrying one content string.
 */
package ru.livetex.sdk.entity;

public class TypingEvent extends BaseEntity {
    public String content;

    public TypingEvent(String content) {
        super("typing");
        this.content = content;
    }
}
