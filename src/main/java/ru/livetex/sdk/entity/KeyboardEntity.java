package ru.livetex.sdk.entity;

import java.util.List;

/** Buttons under a message; pressing one sends its payload, a URL button opens its link. */
public class KeyboardEntity {
    public List<Button> buttons;
    public boolean pressed;

    public static class Button {
        public String label;
        public String payload;
        public String url;
    }
}
