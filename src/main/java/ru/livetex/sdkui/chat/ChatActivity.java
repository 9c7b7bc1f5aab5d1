/*
 * Runs the chat screen on a plain Activity that acts as its own LifecycleOwner. One ChatViewModel
 * handles sending and the network, MessageStore holds the messages, and MessagesAdapter builds the
 * rows. Store changes, server events, connection state and errors reach the activity through
 * observers that may fire off the main thread, so each one posts its work with runOnUiThread. The
 * typing, employee and rating server events set adapter fields and then rebuild the list. Taps on
 * a row or a rating form come back through the MessageCallbacks onAction methods.
 */
package ru.livetex.sdkui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.callbacks.*;
import app.chat.ui.EmployeeItem;
import app.chat.ui.RatingItem;
import app.ui.listeners.FieldTextWatcher;
import com.google.gson.JsonObject;
import functions.ValueConsumer;
import ru.livetex.demoapp.R;
import ru.livetex.demoapp.ui.settings.SettingsActivity;
import ru.livetex.sdk.entity.Employee;
import ru.livetex.sdk.logic.JsonMapper;
import schedulers.SchedulerPool;
import storage.MessageStore;

import java.io.File;

/** The chat screen: the message list, the input with send and attach, the connection state and the server's requests. */
public class ChatActivity extends Activity implements LifecycleOwner, MessageCallbacks {
    /**
     * Request code for the file picker; onActivityResult ignores results carrying any other code.
     */
    static final int PICK_FILE = 1;

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public ChatViewModel viewModel;
    public ChatViewModel inputHandler;
    public MessagesAdapter adapter;
    /**
     * MessageStore emits on whatever thread saved or removed a message, so the list rebuild is
     * moved to the UI thread.
     */
    private final ValueConsumer onStoreChanged = value -> runOnUiThread(() -> adapter.refresh());
    /**
     * Kept in a field so onDestroy can remove the same instance; each event is cast to a
     * JsonObject before dispatch.
     */
    private final ValueConsumer onServerEvent = event -> runOnUiThread(() -> onServerEvent((JsonObject) event));
    /**
     * Posted with a delay on each typing event; when it runs, the typing flag is cleared and the
     * dots row disappears on the next rebuild.
     */
    private final Runnable stopTyping = () -> {
        adapter.typing = false;
        adapter.refresh();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the androidx reporting fragment, which forwards this activity's lifecycle events to
        // the registry returned by getLifecycle. ChatLifecycleObserver, added below, depends on
        // those events.
        ReportFragment.injectIfNeededIn(this);
        setContentView(R.layout.activity_chat);
        // Both fields refer to a single ChatViewModel built on the settings preferences.
        viewModel = inputHandler = new ChatViewModel(getSharedPreferences(SettingsActivity.PREFS, MODE_PRIVATE));
        adapter = new MessagesAdapter(this);
        RecyclerView list = findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Fills the list from the bottom, so a short history sits against the input and new rows
        // appear at the bottom.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new HistoryScrollListener(this, layoutManager));
        EditText input = findViewById(R.id.input);
        input.addTextChangedListener(new FieldTextWatcher(2, this));
        findViewById(R.id.send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only input sends nothing; the field is cleared before the
            // trimmed text goes out.
            if (!text.isEmpty()) {
                input.setText("");
                viewModel.sendMessage(text);
            }
        });
        findViewById(R.id.attach).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE));
        findViewById(R.id.attr_send).setOnClickListener(v -> {
            // Sends the name, phone and email fields as typed, then hides the form until the
            // server asks for it again.
            viewModel.send(new AttributesRunnable(viewModel, text(R.id.attr_name), text(R.id.attr_phone), text(R.id.attr_email)), new ChatCallbacks(0));
            findViewById(R.id.attributes).setVisibility(View.GONE);
        });
        TextView state = findViewById(R.id.state);
        // The state label shows the connection state's toString.
        viewModel.networkManager.connectionState.subscribe(value -> runOnUiThread(() -> state.setText(value.toString())));
        viewModel.errorEvents.observers.add(error -> runOnUiThread(() -> Toast.makeText(this, (String) error, Toast.LENGTH_LONG).show()));
        viewModel.messagesHandler.events.observers.add(onServerEvent);
        MessageStore.instance.changes.observers.add(onStoreChanged);
        // Registered last, after the adapter and all observers are in place.
        lifecycle.addObserver(new ChatLifecycleObserver(this));
        adapter.refresh();
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }

    /** Typing, the operator, a rating form or the attributes form, as the server asks. */
    private void onServerEvent(JsonObject event) {
        switch (event.get("type").getAsString()) {
            case "typing":
                adapter.typing = true;
                // Each typing event restarts the 5000 ms timer, so events at 0 s and 3 s keep the
                // dots visible until 8 s.
                getMainThreadHandler().removeCallbacks(stopTyping);
                getMainThreadHandler().postDelayed(stopTyping, 5000);
                break;
            case "employee":
                adapter.employee = new EmployeeItem();
                adapter.employee.employee = JsonMapper.instance.gson.fromJson(event, Employee.class);
                break;
            case "rating":
                // A rating event without ratingType gets a 5points form.
                adapter.rating = new RatingItem(event.has("ratingType") ? event.get("ratingType").getAsString() : "5points");
                break;
            case "attributes":
                // Returns early because showing this form changes only a view and not the
                // adapter's rows.
                findViewById(R.id.attributes).setVisibility(View.VISIBLE);
                return;
            default:
                // Unknown event types are ignored, and the list is not rebuilt for them.
                return;
        }
        adapter.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and results without a Uri are dropped.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Resolving the Uri into a file path and sending it run on the background scheduler. A
        // RuntimeException becomes an error event, which the observer set in onCreate shows as a
        // toast.
        SchedulerPool.background.schedule(() -> {
            try {
                viewModel.sendFile(new File((String) new BackgroundTask(this, uri, 0).call()));
            } catch (RuntimeException e) {
                Log.e("ChatActivity", "attach", e);
                viewModel.errorEvents.emit("Ошибка отправки " + e.getMessage());
            }
        });
    }

    @Override
    public void onAction(String address) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }

    @Override
    public void onAction(RatingItem rating) {
        ValueConsumer onError = e -> Log.e("ChatViewModel", "rating", (Throwable) e);
        // A 2points form sends only whether the rating is above zero; any other form sends the
        // numeric rating. Either way the form is then removed from the list.
        if ("2points".equals(rating.ratingType)) {
            viewModel.send(new RatingSendTask(viewModel, rating.state.rating > 0, rating.comment), onError);
        } else {
            viewModel.send(new RatingRunnable(viewModel, rating.state.rating, rating.comment), onError);
        }
        adapter.rating = null;
        adapter.refresh();
    }

    @Override
    protected void onDestroy() {
        // Removes the observers from the shared store and from the handler, so events arriving
        // after the screen closes no longer touch this adapter.
        MessageStore.instance.changes.observers.remove(onStoreChanged);
        viewModel.messagesHandler.events.observers.remove(onServerEvent);
        viewModel.disposables.dispose();
        super.onDestroy();
    }
}
