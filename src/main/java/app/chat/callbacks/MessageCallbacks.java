package app.chat.callbacks;

import app.chat.ui.RatingItem;

/** What a click in the message list asks of the chat. */
public interface MessageCallbacks {
    /** Opens the address a message points at (its file or link). */
    void onAction(String address) throws Exception;

    /** Sends the rating the form holds. */
    void onAction(RatingItem rating) throws Exception;
}
