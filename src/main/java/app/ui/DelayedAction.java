/*
 * Restarts the typing dots at a count of zero; TypingDotsTask then draws each later step one dot
 * higher.
 */
package app.ui;

import android.widget.TextView;

import app.chat.ui.TypingIndicatorHolder;

/** Kind 1 starts the typing dots over from none. */
public final class DelayedAction implements Runnable {
    public final TypingIndicatorHolder holder;
    public final int kind;
    public final TextView textView;

    public DelayedAction(TypingIndicatorHolder holder, int kind, TextView textView) {
        this.holder = holder;
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public void run() {
        holder.animateDots(textView, 0);
    }
}
