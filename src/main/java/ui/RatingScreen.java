package ui;

import android.view.View;

/** The rating form: its send button is enabled once a star is chosen. */
public final class RatingScreen {
    /**
     * Set once in the constructor and never replaced.
     */
    public final View sendButton;

    public RatingScreen(View sendButton) {
        this.sendButton = sendButton;
    }
}
