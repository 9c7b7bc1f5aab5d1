/*
 * Click listener whose kind fixes both the action and the types of owner, first and second. Kinds
 * 0 to 2 save that number as the connection type and notify the settings activity, and any other
 * kind passes a keyboard button to a callback. An owner of the wrong type for its kind makes the
 * cast throw ClassCastException.
 */
package app.ui.listeners;

import callbacks.ActionCallback;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import ru.livetex.demoapp.ui.settings.SettingsActivity;
import ru.livetex.sdk.entity.KeyboardEntity;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first, second;

    public SettingsClickListener(Object object, Object object2, Object object3, int kind) {
        this.kind = kind;
        this.owner = object;
        this.first = object2;
        this.second = object3;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity)this.owner;
                settingsActivity.getClass();
                SharedPreferences sharedPreferences = (SharedPreferences)this.first;
                // commit() writes synchronously, so the new type is stored before
                // onConnectTypeChanged receives the preferences along with the string in second.
                sharedPreferences.edit().putInt("KEY_CONNECT_TYPE", 0).commit();
                settingsActivity.onConnectTypeChanged((String)this.second, sharedPreferences);
                return;
            case 1:
                settingsActivity = (SettingsActivity)this.owner;
                settingsActivity.getClass();
                sharedPreferences = (SharedPreferences)this.first;
                sharedPreferences.edit().putInt("KEY_CONNECT_TYPE", 1).commit();
                settingsActivity.onConnectTypeChanged((String)this.second, sharedPreferences);
                return;
            case 2:
                settingsActivity = (SettingsActivity)this.owner;
                settingsActivity.getClass();
                sharedPreferences = (SharedPreferences)this.first;
                sharedPreferences.edit().putInt("KEY_CONNECT_TYPE", 2).commit();
                settingsActivity.onConnectTypeChanged((String)this.second, sharedPreferences);
                return;
        }
        // Keyboard button: deliver the click, then disable every button of the row
        ActionCallback callback = (ActionCallback) this.owner;
        KeyboardEntity.Button button = (KeyboardEntity.Button) this.first;
        ViewGroup viewGroup = (ViewGroup) this.second;
        // If onValue throws, the loop is never reached and the buttons stay enabled; the exception
        // is logged, not rethrown, so the click handler itself does not fail.
        try {
            callback.onValue(button);
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                viewGroup.getChildAt(i).setEnabled(false);
            }
        } catch (Exception ex) {
            Log.e("MessagesAdapter", "onActionButtonClickListener", ex);
        }
    }
}
