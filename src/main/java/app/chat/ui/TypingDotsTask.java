/*
 * Each run draws the dots with a count one higher than it was given, e.g. a task made with 2 draws
 * 3.
 */
package app.chat.ui;

import android.widget.TextView;

/** The next step of the typing dots: one dot more. */
public final class TypingDotsTask implements Runnable {
    public final TypingIndicatorHolder holder;
    public final TextView textView;
    public final int currentCount;

    public TypingDotsTask(TypingIndicatorHolder holder, TextView textView, int currentCount) {
        this.holder = holder;
        this.textView = textView;
        this.currentCount = currentCount;
    }

    @Override
    public void run() {
        holder.animateDots(textView, currentCount + 1);
    }
}
