package app.chat.callbacks;

/** What the input panel shows: typing a message, or waiting while a file is sent. */
public enum InputState {
    NORMAL,
    SENDING_FILE
}
