/*
 * Text watcher whose kind picks the action after each edit: kinds 0 and 1 save the text to
 * SharedPreferences under a token or a touchpoint key, and any other kind forwards it to the chat
 * activity's input handler.
 */
package app.ui.listeners;

import text.TextChangeAdapter;

import android.content.SharedPreferences;
import android.text.Editable;

import ru.livetex.sdkui.chat.ChatActivity;

public final class FieldTextWatcher extends TextChangeAdapter {
    public final int kind;
    public final Object owner;

    public FieldTextWatcher(int i, Object object) {
        this.kind = i;
        this.owner = object;
    }

    @Override
    public final void afterTextChanged(Editable obj) {
        switch (this.kind) {
            case 0:
                String string3 = obj.toString();
                ((SharedPreferences) this.owner).edit().putString("KEY_CUSTOM_TOKEN", string3).apply();
                break;
            case 1:
                string3 = obj.toString();
                ((SharedPreferences) this.owner).edit().putString("KEY_CUSTOM_TOUCHPOINT", string3).apply();
                break;
            default:
                (((ChatActivity) this.owner).inputHandler).onTextChanged(obj.toString());
        }
    }
}
