package app.chat.callbacks;

/** What the input panel shows: typing a message. */
public enum InputState {
    /**
     * The only value; inputState starts with it.
     */
    NORMAL
}
