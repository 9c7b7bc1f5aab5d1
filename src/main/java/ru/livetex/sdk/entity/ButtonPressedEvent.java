package ru.livetex.sdk.entity;

/** The visitor pressed a keyboard button; the server gets its payload. */
public class ButtonPressedEvent extends BaseEntity {
    public String payload;

    /**
     * payload is the pressed button's payload from KeyboardEntity.
     */
    public ButtonPressedEvent(String payload) {
        super("buttonPressed");
        this.payload = payload;
    }
}
