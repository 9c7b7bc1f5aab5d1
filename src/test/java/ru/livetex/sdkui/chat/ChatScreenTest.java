/*
 * Robolectric UI tests for the settings screen and the chat screen, run against a new local
 * ChatServer for each test. Before each test, NetworkManager.instance is pointed at that server
 * and the shared MessageStore is reset; afterwards the activity, Glide and the server are shut
 * down. The helpers await (which fails on timeout), lastReceived, openChat, row and last let each
 * test wait for socket frames and bound list rows. The tests cover the token settings, typing and
 * sending, keyboard buttons, sending while offline, rating and attribute forms, paging of older
 * history, file attachments, how the message list renders, the typing dots and the checkbox tint.
 */
package ru.livetex.sdkui.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.widget.ImageView;
import androidx.core.widget.CompoundButtonCompat;
import app.ui.widget.ThemedCheckBox;
import ru.livetex.sdk.entity.SystemUser;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import javax.imageio.ImageIO;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.*;
import com.google.gson.JsonObject;
import model.ChatMessage;
import network.ConnectionState;
import network.NetworkManager;
import ru.livetex.demoapp.R;
import ru.livetex.demoapp.ui.settings.SettingsActivity;
import ru.livetex.sdk.entity.Creator;
import ru.livetex.sdk.entity.TextMessage;
import ru.livetex.sdk.logic.JsonMapper;
import ru.livetex.sdk.logic.MessagesLogic;
import server.ChatServer;
import storage.MessageStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private ChatServer server;
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;

    @Before
    public void start() throws Exception {
        server = new ChatServer();
        NetworkManager.instance = new NetworkManager(server.url(), null);
        // MessageStore.instance outlives each test, so its messages are cleared and hasMoreHistory
        // is reset to true.
        MessageStore.instance.messages.clear();
        MessageStore.instance.hasMoreHistory = true;
    }

    @After
    public void stop() throws Exception {
        // controller stays null when a test never opens the chat, or is set to null by a test that
        // stopped it already.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        com.bumptech.glide.Glide.tearDown(); // Glide's singleton would outlive this test's application
        server.stop();
    }

    /**
     * Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round, then asserts,
     * so a timeout fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits for a frame of this type, then returns the most recent one, since reduce((a, b) -> b)
     * keeps the last match.
     */
    private JsonObject lastReceived(String type) throws InterruptedException {
        await(() -> server.received.stream().anyMatch(e -> e.get("type").getAsString().equals(type)));
        return server.received.stream().filter(e -> e.get("type").getAsString().equals(type)).reduce((a, b) -> b).get();
    }

    private void openChat() throws InterruptedException {
        // Stores a custom touchpoint under SettingsActivity.PREFS before the activity is built,
        // then waits for both sides of the socket.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(SettingsActivity.PREFS, 0).edit().putString("KEY_CUSTOM_TOUCHPOINT", "tp").commit();
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        chat = controller.get();
        await(() -> chat.viewModel.networkManager.connectionState.c0() == ConnectionState.CONNECTED && server.socket != null);
    }

    /**
     * Waits until the last item of viewType exists, scrolls to it so a holder is bound, and
     * returns that holder's itemView.
     */
    private View row(int viewType) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.list);
        await(() -> chat.adapter.getItemCount() > 0 && chat.adapter.getItemViewType(last(viewType)) == viewType);
        int position = last(viewType);
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans down from the end and stops at 0 without checking it, so 0 is returned when nothing
     * later matches; row's wait then checks the type.
     */
    private int last(int viewType) {
        int i = chat.adapter.getItemCount() - 1;
        while (i > 0 && chat.adapter.getItemViewType(i) != viewType) {
            i--;
        }
        return i;
    }

    @Test
    public void settingsPickTheTokensTheChatConnectsWith() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView token = settings.findViewById(R.id.custom_token);
        // The token field stays disabled until the "both" connect type is picked.
        assertFalse(token.isEnabled());
        settings.findViewById(R.id.type_both).performClick();
        assertEquals(settings.getString(R.string.type_both), ((TextView) settings.findViewById(R.id.connect_type)).getText().toString());
        assertTrue(token.isEnabled());
        token.setText("own-token");
        ((TextView) settings.findViewById(R.id.touchpoint)).setText("demo-point");
        settings.findViewById(R.id.open_chat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Built without the settings intent, so the token and touchpoint in the auth request must
        // come from what settings stored.
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        chat = controller.get();
        await(() -> server.socket != null);
        // The first request recorded by the mock web server is the auth call that carries both
        // query parameters.
        RecordedRequest auth = server.web.takeRequest();
        assertEquals("own-token", auth.getRequestUrl().queryParameter("customVisitorToken"));
        assertEquals("demo-point", auth.getRequestUrl().queryParameter("touchPoint"));
        SharedPreferences prefs = chat.viewModel.prefs;
        await(() -> prefs.getString("KEY_VISITOR_TOKEN", null) != null);
        assertTrue(server.tokens.contains(prefs.getString("KEY_VISITOR_TOKEN", null)));
        // Pausing and stopping must disconnect; controller is then cleared so the teardown does
        // not pause it again.
        controller.pause().stop();
        assertEquals(ConnectionState.DISCONNECTED, chat.viewModel.networkManager.connectionState.c0());
        controller = null;
    }

    @Test
    public void typedAndSentTextIsAnsweredWithAKeyboard() throws Exception {
        openChat();
        EditText input = chat.findViewById(R.id.input);
        input.setText("Привет");
        // A typing frame carries the current text before anything is sent.
        assertEquals("Привет", lastReceived("typing").get("content").getAsString());
        chat.findViewById(R.id.send).performClick();
        assertEquals("Привет", lastReceived("text").get("content").getAsString());
        // The sent message is stored under the id the server gave it in its history, and its time
        // text ends with a tick.
        await(() -> MessageStore.instance.messages.containsKey(server.history.get(0).get("id").getAsString()));
        assertTrue(((TextView) row(MessagesAdapter.TEXT).findViewById(R.id.time)).getText().toString().endsWith("✓"));

        server.sendText("Выберите", "Да", "http://example.org/");
        ViewGroup buttons = row(MessagesAdapter.OPERATOR).findViewWithTag("keyboard");
        // Child 1 is the link button, which opens the URL in a browser activity.
        buttons.getChildAt(1).performClick();
        Intent browser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Uri.parse("http://example.org/"), browser.getData());
        // With no socket, pressing the answer button sends nothing and leaves it enabled; after
        // the socket is restored, one press sends buttonPressed and disables both buttons.
        H3.d_2 socket = chat.viewModel.networkManager.webSocket;
        chat.viewModel.networkManager.webSocket = null;
        buttons.getChildAt(0).performClick();
        assertTrue(buttons.getChildAt(0).isEnabled());
        chat.viewModel.networkManager.webSocket = socket;
        buttons.getChildAt(0).performClick();
        assertEquals("Да", lastReceived("buttonPressed").get("payload").getAsString());
        assertFalse(buttons.getChildAt(0).isEnabled());
        assertFalse(buttons.getChildAt(1).isEnabled());

        // After a normal closure (1000), a send fails with a toast and the message stays in the
        // store with status 4.
        server.socket.close(1000, "bye");
        await(() -> chat.viewModel.networkManager.connectionState.c0() == ConnectionState.DISCONNECTED);
        input.setText("Ещё");
        chat.findViewById(R.id.send).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(MessageStore.instance.messages.values().stream().anyMatch(m -> m.text.equals("Ещё") && m.status == 4));
    }

    @Test
    public void ratingFormsAndAttributesAreSentWhenTheServerAsks() throws Exception {
        openChat();
        server.sendEvent("rating");
        View form = row(MessagesAdapter.RATING);
        per.wsj.library.AndRatingBar stars = form.findViewById(R.id.rating_bar);
        View submit = form.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        // A 0.5 rating still leaves submit disabled, while 4 enables it; the comment is sent
        // trimmed.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 0.5f, true);
        assertFalse(submit.isEnabled());
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        assertTrue(submit.isEnabled());
        ((TextView) form.findViewById(R.id.comment)).setText(" хорошо ");
        submit.performClick();
        JsonObject rating = lastReceived("rating");
        assertEquals("4", rating.get("value").getAsString());
        assertEquals("хорошо", rating.get("comment").getAsString());
        // A second rating request shows a new form with an empty comment.
        server.sendEvent("rating");
        assertEquals("", ((TextView) row(MessagesAdapter.RATING).findViewById(R.id.comment)).getText().toString());

        // Clearing the frames means lastReceived can only match the rating sent by closing the
        // "2points" feedback row, whose value is "0".
        server.received.clear();
        server.sendEvent("rating", "ratingType", "2points");
        row(MessagesAdapter.FEEDBACK).findViewById(R.id.close_icon).performClick();
        assertEquals("0", lastReceived("rating").get("value").getAsString());

        server.sendEvent("attributes");
        await(() -> chat.findViewById(R.id.attributes).getVisibility() == View.VISIBLE);
        ((TextView) chat.findViewById(R.id.attr_name)).setText("Ann");
        ((TextView) chat.findViewById(R.id.attr_email)).setText("ann@example.org");
        chat.findViewById(R.id.attr_send).performClick();
        JsonObject attributes = lastReceived("attributes");
        assertEquals("Ann", attributes.get("name").getAsString());
        assertEquals("ann@example.org", attributes.get("email").getAsString());
    }

    /**
     * Builds text message i with id "h" + i and createdAt one second after message i - 1, so ids
     * and times follow i.
     */
    private static JsonObject serverMessage(int i) {
        JsonObject message = new JsonObject();
        message.addProperty("type", "text");
        message.addProperty("id", "h" + i);
        message.addProperty("content", "message " + i);
        message.addProperty("createdAt", 1_700_000_000_000L + i * 1000L);
        return message;
    }

    @Test
    public void scrollingUpAtTheTopLoadsTwentyOlderMessagesOncePerScroll() throws Exception {
        // The server has 45 messages and the last 15 (30 to 44) are also stored locally, so h30 is
        // the oldest message the chat knows.
        for (int i = 0; i < 45; i++) {
            server.history.add(serverMessage(i));
            if (i >= 30) {
                MessageStore.instance.save(MessagesLogic.toMessage(JsonMapper.instance.gson.fromJson(serverMessage(i), TextMessage.class)));
            }
        }
        openChat();
        RecyclerView list = chat.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        // Jumps to the top, then a one-pixel smooth scroll and stop give one scroll gesture, which
        // requests history older than h30.
        list.scrollBy(0, -100_000);
        list.smoothScrollBy(0, -1);
        list.stopScroll();
        assertEquals("h30", lastReceived("getHistory").get("offset").getAsString());
        // 15 local messages plus one page of 20 older ones gives 35.
        await(() -> MessageStore.instance.messages.size() == 35);
        // A second gesture at the top sends no new request, so the server has received only the
        // one getHistory frame.
        list.smoothScrollBy(0, -1);
        list.stopScroll();
        Thread.sleep(200);
        assertEquals(1, server.received.size());
        assertTrue(MessageStore.instance.hasMoreHistory);
    }

    @Test
    public void attachedContentIsCopiedUploadedAndSentAndABadNameOrFailedReadRefused() throws Exception {
        openChat();
        // The name contains a space and non-Latin letters, and must reach the server and the file
        // row unchanged.
        Uri uri = Uri.parse("content://files/docs/заметки клиента.txt");
        shadowOf(chat.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("report body".getBytes()));
        chat.findViewById(R.id.attach).performClick();
        // Attach starts ACTION_GET_CONTENT; the test feeds the picked URI back as the activity
        // result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("заметки клиента.txt", lastReceived("file").get("name").getAsString());
        assertEquals("заметки клиента.txt", ((TextView) row(MessagesAdapter.FILE).findViewById(R.id.title)).getText().toString());
        assertEquals("report body", new String(server.files.values().iterator().next()));
        // The temporary copy under the external "Temp" directory is deleted once the file has been
        // sent.
        await(() -> chat.getExternalFilesDir("Temp").list().length == 0);

        // A last segment of ".." is refused with a send-error toast and nothing is uploaded.
        Uri bad = Uri.parse("content://files/docs/..");
        shadowOf(chat.getContentResolver()).registerInputStream(bad, new ByteArrayInputStream(new byte[1]));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(bad));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ошибка отправки"));
        assertEquals(1, server.files.size());

        // A stream whose read throws IOException gives a toast ending in the exception message,
        // and still only one file is uploaded.
        Uri broken = Uri.parse("content://files/docs/broken.txt");
        shadowOf(chat.getContentResolver()).registerInputStream(broken, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("disk gone");
            }
        });
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(broken));
        await(() -> ShadowToast.getTextOfLatestToast().endsWith("disk gone"));
        assertEquals(1, server.files.size());
    }

    /**
     * Saves a message with status 3; "system" gets a SystemUser author and any other non-null
     * creator gets a Creator with that type, while null leaves the author unset.
     */
    private static void store(String id, String text, long time, String creator, String url) {
        ChatMessage message = new ChatMessage(id, text, new Date(time), 3);
        if (creator != null) {
            message.author = creator.equals("system") ? new SystemUser() : new Creator();
            message.author.type = creator;
        }
        message.fileUrl = url;
        MessageStore.instance.save(message);
    }

    @Test
    public void listShowsDaysQuotesFilesImagesTheOperatorAndTypingDots() throws Exception {
        // An 8x6 PNG is served at /files/1/a.png for the image rows.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        server.files.put("/files/1/a.png", png.toByteArray());
        long now = System.currentTimeMillis();
        // Stored one day earlier, so it falls under its own date header; the "> Ann" line becomes
        // the quote title and "Hi" the text.
        store("1", "> Ann\nHi", now - 86_400_000L, null, null);
        store("4", "Диалог начат", now, "system", null);
        store("5", "own.png", now, null, server.url() + "/files/1/a.png");
        openChat();
        // Two employee file frames: a.png becomes an image row and doc.pdf a file row.
        for (String name : new String[] {"doc.pdf", "a.png"}) {
            server.socket.send("{\"type\":\"file\",\"id\":\"" + name + "\",\"name\":\"" + name + "\",\"url\":\"" + server.url() + "/files/1/" + name
                    + "\",\"createdAt\":" + now + ",\"creator\":{\"type\":\"employee\"}}");
        }
        server.sendEvent("employee", "firstname", "Иван");
        server.sendEvent("typing");
        await(() -> chat.adapter.items.size() == 9); // two days, five messages, the operator and the dots
        assertEquals(2, chat.adapter.items.stream().filter(item -> item instanceof DateHeaderItem).count());
        View quoted = row(MessagesAdapter.TEXT);
        assertEquals("Ann", ((TextView) quoted.findViewById(R.id.title)).getText().toString());
        assertEquals("Hi", ((TextView) quoted.findViewById(R.id.text)).getText().toString());
        assertEquals("Диалог начат", ((TextView) row(MessagesAdapter.SYSTEM).findViewById(R.id.title)).getText().toString());
        ImageView image = row(MessagesAdapter.IMAGE).findViewById(R.id.image);
        await(() -> image.getDrawable() != null);
        // The own-image row's itemView is itself a TextView, with the picture as its bottom
        // compound drawable (index 3).
        TextView caption = (TextView) row(MessagesAdapter.OWN_IMAGE);
        await(() -> caption.getCompoundDrawables()[3] != null);
        // Swapping message 5 for one whose file does not exist rebinds the row with the new
        // caption and no drawable.
        MessageStore.instance.remove("5");
        store("6", "gone.png", now, null, server.url() + "/files/9/gone.png");
        await(() -> caption.getText().toString().startsWith("gone.png"));
        assertNull(caption.getCompoundDrawables()[3]);
        View file = row(MessagesAdapter.FILE);
        assertEquals("doc.pdf", ((TextView) file.findViewById(R.id.title)).getText().toString());
        file.performClick();
        assertEquals(server.url() + "/files/1/doc.pdf", shadowOf(chat).getNextStartedActivity().getDataString());
        assertEquals("Иван", ((TextView) row(MessagesAdapter.EMPLOYEE)).getText().toString().trim());
        TextView dots = row(MessagesAdapter.TYPING).findViewById(R.id.typing);
        // The dots grow by one every 250 ms up to five, and the next step clears them.
        for (int i = 0; i < 6 && !dots.getText().toString().equals("....."); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals(".....", dots.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals("", dots.getText().toString());
    }

    @Test
    public void typingDotsStepAndStopOnceDetached() {
        TextView dots = new TextView(RuntimeEnvironment.getApplication());
        TypingIndicatorHolder holder = new TypingIndicatorHolder(dots);
        holder.handler = new Handler(Looper.getMainLooper());
        // Starting at three dots, two 250 ms steps reach five; then the handler is set to null,
        // which stops the cycle for this view, never attached to a window.
        holder.animateDots(dots, 3);
        assertEquals("...", dots.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(".....", dots.getText().toString());
        assertNull(holder.handler);
    }

    @Test
    public void themedCheckBoxTintsFromTheThemeColoursAndKeepsAnExplicitTint() {
        Activity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With theme colours turned on, the tint gives one colour for enabled and checked, one for
        // enabled only, and one for checked while disabled.
        ThemedCheckBox box = new ThemedCheckBox(activity, null);
        box.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        int enabled = android.R.attr.state_enabled, checked = android.R.attr.state_checked;
        assertEquals(0xFF1E6FD9, tint.getColorForState(new int[] {enabled, checked}, 0));
        assertEquals(0xFF757575, tint.getColorForState(new int[] {enabled}, 0));
        assertEquals(0xFF9E9E9E, tint.getColorForState(new int[] {checked}, 0));
        ColorStateList red = ColorStateList.valueOf(0xFFFF0000);
        // A tint set explicitly before the box is attached is still the same object afterwards.
        CompoundButtonCompat.setButtonTintList(box, red);
        activity.addContentView(box, new ViewGroup.LayoutParams(50, 50));
        assertSame(red, CompoundButtonCompat.getButtonTintList(box));
    }
}
