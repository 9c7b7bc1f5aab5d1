/*
 * Drives the demo app end to end under Robolectric with native graphics, against a local
 * ChatServer that NetworkManager.instance is pointed at. It enters a touchpoint on the settings
 * screen, builds ChatActivity from the intent that settings started, and waits for the socket to
 * connect. It then sends a message, has the server reply with text, a button and a link, waits for
 * the list to fill, prints the visible text and saves a PNG of the screen.
 */
package ru.livetex.demoapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import network.ConnectionState;
import network.NetworkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import ru.livetex.demoapp.ui.settings.SettingsActivity;
import ru.livetex.sdkui.chat.ChatActivity;
import server.ChatServer;

/** The program's start (not part of the test run): the chat server stand-in, the settings screen, then the chat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Polls up to 500 times at 20 ms, about 10 s, idling the main looper each round; unlike the
     * test helpers, it returns quietly if the condition never holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the tree depth first, skips hidden views together with their children, prints only
     * non-empty text, and indents two spaces per level.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        ChatServer server = new ChatServer();
        // Set before any activity is built, so the chat connects to the local server.
        NetworkManager.instance = new NetworkManager(server.url(), null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((TextView) settings.findViewById(R.id.touchpoint)).setText("demo");
        settings.findViewById(R.id.open_chat).performClick();
        // The click only records the intent, so ChatActivity is built from that intent and keeps
        // its extras.
        Intent open = shadowOf(settings).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // Waits both for the client state and for the server to hold the socket, so the message
        // sent next has a live connection.
        await(() -> chat.viewModel.networkManager.connectionState.c0() == ConnectionState.CONNECTED && server.socket != null);
        ((TextView) chat.findViewById(R.id.input)).setText("Здравствуйте");
        chat.findViewById(R.id.send).performClick();
        await(() -> !server.history.isEmpty());
        server.sendText("Добрый день! Чем помочь?", "Вопрос по заказу", "http://example.org/");
        await(() -> chat.adapter.getItemCount() >= 3);
        View screen = chat.getWindow().getDecorView();
        print(screen, "");
        // Sized to the decor view after layout; real pixels are drawn because of the NATIVE
        // graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist.
        try (FileOutputStream png = new FileOutputStream("target/chat.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen saved to target/chat.png");
        server.stop();
    }
}
