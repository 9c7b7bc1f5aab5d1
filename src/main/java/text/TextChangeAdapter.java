/*
 * Gives the other two TextWatcher callbacks empty bodies, so subclasses need to implement only
 * afterTextChanged.
 */
package text;

import android.text.TextWatcher;

/** A TextWatcher that hears only afterTextChanged. */
public abstract class TextChangeAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
