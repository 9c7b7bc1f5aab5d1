package ru.livetex.sdk.entity;

public class ButtonPressedEvent extends BaseEntity {
    public String payload;

    public ButtonPressedEvent(String payload) {
        super("buttonPressed");
        this.payload = payload;
    }
}
