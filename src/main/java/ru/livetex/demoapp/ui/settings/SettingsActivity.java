/*
 * Works on the "settings" preferences. Each of three connect-type buttons gets a
 * SettingsClickListener with its label and index. Two text fields get FieldTextWatchers with the
 * preferences: 0 for the custom token, 1 for the touchpoint. On create, the fields are filled from
 * stored values and the stored type is shown. onConnectTypeChanged displays a type's label and
 * enables the token field for any stored type other than 0.
 */
package ru.livetex.demoapp.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.listeners.FieldTextWatcher;
import app.ui.listeners.SettingsClickListener;
import ru.livetex.demoapp.R;
import ru.livetex.sdkui.chat.ChatActivity;

/** How the chat connects: the connect type, a custom token and the touchpoint; and the way into the chat. */
public class SettingsActivity extends Activity {
    public static final String PREFS = "settings";
    /**
     * A button's index here is the KEY_CONNECT_TYPE value it stands for: 0 visitor, 1 custom, 2
     * both.
     */
    private static final int[] TYPE_BUTTONS = {R.id.type_visitor, R.id.type_custom, R.id.type_both};

    private TextView typeView;
    private EditText tokenField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        typeView = findViewById(R.id.connect_type);
        tokenField = findViewById(R.id.custom_token);
        for (int kind = 0; kind < TYPE_BUTTONS.length; kind++) {
            Button button = findViewById(TYPE_BUTTONS[kind]);
            button.setOnClickListener(new SettingsClickListener(this, prefs, button.getText().toString(), kind));
        }
        tokenField.setText(prefs.getString("KEY_CUSTOM_TOKEN", ""));
        tokenField.addTextChangedListener(new FieldTextWatcher(0, prefs));
        EditText touchpoint = findViewById(R.id.touchpoint);
        touchpoint.setText(prefs.getString("KEY_CUSTOM_TOUCHPOINT", ""));
        touchpoint.addTextChangedListener(new FieldTextWatcher(1, prefs));
        findViewById(R.id.open_chat).setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)));
        // Shows the saved type at startup, defaulting to index 0, the visitor button.
        onConnectTypeChanged(((Button) findViewById(TYPE_BUTTONS[prefs.getInt("KEY_CONNECT_TYPE", 0)])).getText().toString(), prefs);
    }

    /** Shows the chosen type; the custom token is used by the types that send it. */
    public void onConnectTypeChanged(String name, SharedPreferences prefs) {
        typeView.setText(name);
        // Reads the stored type rather than the name, so the preference must already be saved
        // before this is called.
        tokenField.setEnabled(prefs.getInt("KEY_CONNECT_TYPE", 0) != 0);
    }
}
