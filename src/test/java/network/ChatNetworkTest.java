/*
 * Robolectric tests that drive the chat client against a local ChatServer. They cover connecting
 * and reconnecting, a failed token fetch, sending text and file messages, paging history, and
 * typing events. Each test gets a fresh server and a NetworkManager installed as the shared
 * instance. await() subscribes a Deferred on the background scheduler and blocks for up to ten
 * seconds, so a source's error surfaces as an ExecutionException whose cause is the original
 * error.
 */
package network;

import static org.junit.Assert.*;

import android.util.Pair;

import app.chat.callbacks.MessageSentConsumer;
import app.chat.callbacks.MessagesHandler;
import app.disposables.Disposable;
import app.operators.PeriodicRunnable;
import app.reactive.Scheduler;
import app.reactive.Worker;
import async.Deferred;
import com.google.gson.JsonObject;
import common.ChatTask;
import misc.IndexedCallback;
import model.ChatMessage;
import ru.livetex.sdk.entity.GetHistoryRequest;
import ru.livetex.sdk.entity.HistoryEntity;
import ru.livetex.sdk.entity.ResponseEntity;
import ru.livetex.sdk.entity.TextMessage;
import ru.livetex.sdk.entity.TypingEvent;
import ru.livetex.sdk.logic.JsonMapper;
import ru.livetex.sdk.logic.MessagesLogic;
import schedulers.SchedulerPool;
import server.ChatServer;
import shared.TaggedPair;
import sources.DeferredSource;
import sources.SubjectSource;
import storage.MessageStore;
import streams.ResultObserver;
import subjects.PendingSubject;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatNetworkTest {
    private ChatServer server;
    private NetworkManager network;
    private MessagesLogic handler;

    @Before
    public void start() throws Exception {
        server = new ChatServer();
        // Assigns the static instance so that code reading NetworkManager.instance uses this
        // test's manager.
        network = NetworkManager.instance = new NetworkManager(server.url(), "touchpoint");
        // Tests use this MessagesLogic both to send and to inject socket events.
        handler = (MessagesLogic) network.socketListener;
        // The store is shared across tests, so its messages and its history flag are reset here.
        MessageStore.instance.messages.clear();
        MessageStore.instance.hasMoreHistory = true;
    }

    @After
    public void stop() throws Exception {
        network.disconnect();
        server.stop();
    }

    /**
     * If ten seconds pass without a result, get throws TimeoutException, which fails the test
     * instead of hanging it.
     */
    static Object await(Deferred source) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        source.subscribeOn(SchedulerPool.background).subscribe(new ResultObserver() {
            public void onSubscribe(Disposable d) { }
            public void onSuccess(Object value) { result.complete(value); }
            public void onError(Throwable error) { result.completeExceptionally(error); }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** Runs a task before schedule() returns. */
    static final Scheduler INLINE = new Scheduler() {
        // Only schedule works on this scheduler; a test that uses it must not create workers or
        // periodic tasks.
        public Worker createWorker() { throw new UnsupportedOperationException(); }
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) { run.run(); return () -> { }; }
        public Disposable schedulePeriodicallyDirect(PeriodicRunnable run, long delay, long period, TimeUnit unit) { throw new UnsupportedOperationException(); }
    };

    /** Counts the results it gets; disposes its handle at once when asked. */
    static final class Late implements ResultObserver {
        final boolean disposeAtOnce;
        Disposable handle;
        int results;
        Late(boolean disposeAtOnce) { this.disposeAtOnce = disposeAtOnce; }
        /**
         * Disposing from onSubscribe means a correct source must never call onSuccess or onError,
         * which tests check through results.
         */
        public void onSubscribe(Disposable d) { handle = d; if (disposeAtOnce) d.dispose(); }
        public void onSuccess(Object value) { results++; }
        public void onError(Throwable error) { results++; }
    }

    /**
     * Fetches a token through the ChatTask tagged 2 with the two optional tokens, then polls up to
     * 100 times at 50 ms, about five seconds, because the state can lag behind the token.
     */
    private String connect(String visitorToken, String customToken) throws Exception {
        String token = (String) await(new DeferredSource(1, new ChatTask(network, 2, new TaggedPair(visitorToken, 15, customToken))));
        for (int i = 0; i < 100 && network.connectionState.c0() != ConnectionState.CONNECTED; i++) {
            Thread.sleep(50);
        }
        assertEquals(ConnectionState.CONNECTED, network.connectionState.c0());
        return token;
    }

    @Test
    public void connectsRefusesASecondConnectAndReconnectsWithTheSavedToken() throws Exception {
        String token = connect(null, null);
        assertTrue(server.tokens.contains(token));
        try {
            // A second connect while already CONNECTED fails, and the current state appears in the
            // message.
            connect(null, null);
            fail();
        } catch (ExecutionException e) {
            assertEquals("Trying to connect with incorrect state! CONNECTED", e.getCause().getMessage());
        }
        // Keeps the first socket so a failure on it can be injected after reconnecting.
        okhttp3.WebSocket first = network.webSocket.socket;
        network.disconnect();
        assertEquals(ConnectionState.DISCONNECTED, network.connectionState.c0());
        // Reconnecting with the saved visitor token returns that same token.
        assertEquals(token, connect(token, null));
        // A failure reported for the old socket must not drop the new connection.
        handler.onFailure(first, new java.io.IOException("late"), null);
        assertEquals(ConnectionState.CONNECTED, network.connectionState.c0());
        assertNotNull(network.webSocket);
        network.disconnect();
        // Connecting twice with the same custom token yields the same visitor token both times.
        String custom = connect(null, "own");
        network.disconnect();
        assertEquals(custom, connect(null, "own"));
    }

    @Test
    public void failedTokenFetchReturnsToDisconnected() throws Exception {
        // A null authId makes the token request fail, and the server's 400 appears in the error.
        network.authId = null;
        try {
            connect(null, null);
            fail();
        } catch (ExecutionException e) {
            assertEquals("Auth failed: 400", e.getCause().getMessage());
        }
        assertEquals(ConnectionState.DISCONNECTED, network.connectionState.c0());
        // A failed connect leaves no socket behind.
        assertNull(network.webSocket);
    }

    @Test
    public void sentTextTakesTheServerIdTimeAndStatus() throws Exception {
        connect(null, null);
        ChatMessage message = new ChatMessage("local-1", "hi", new Date(), 1);
        MessageStore.instance.save(message);
        // The first request is subscribed and disposed right away, so it must get no result even
        // after the server answers.
        Late late = new Late(false);
        TextMessage disposed = new TextMessage("late");
        ((Deferred) handler.sendForResponse(JsonMapper.instance.toJson(disposed), disposed.correlationId)).subscribeOn(INLINE).subscribe(late);
        // INLINE ran the subscription before subscribe returned, so handle is already set.
        late.handle.dispose();
        TextMessage entity = new TextMessage("hi");
        // The consumer tagged 0 runs on subscribe, and the one tagged 1 receives the server's
        // response.
        Deferred sent = ((Deferred) handler.sendForResponse(JsonMapper.instance.toJson(entity), entity.correlationId)).doOnSubscribe(new MessageSentConsumer(message, 0));
        ResponseEntity response = (ResponseEntity) await(sent);
        new MessageSentConsumer(message, 1).accept(response);
        assertEquals(0, late.results);
        // Index 1, because the disposed request's text was sent and stored first.
        JsonObject stored = server.history.get(1);
        assertEquals(stored.get("id").getAsString(), message.id);
        assertEquals(stored.get("createdAt").getAsLong(), message.createdAt.getTime());
        // Status 3 after the server's answer; the message was created with status 1.
        assertEquals(3, message.status);
        // The message is re-keyed in the store from its local id to the server id.
        assertFalse(MessageStore.instance.messages.containsKey("local-1"));
        assertSame(message, MessageStore.instance.messages.get(message.id));
    }

    @Test
    public void uploadedFileIsSentAsAFileMessageAndTheTempCopyDeleted() throws Exception {
        connect(null, null);
        File file = File.createTempFile("photo", ".txt");
        Files.write(file.toPath(), "file body".getBytes());
        ChatMessage message = new ChatMessage("local-2", file.getName(), new Date(), 2);
        // The upload runs through the ChatTask tagged 1 with the token holder, and flatMap then
        // sends the file message through MessagesHandler.
        Deferred upload = new DeferredSource(1, new ChatTask(network.tokenHolder, 1, file)).flatMap(new MessagesHandler(handler));
        // Feeding the upload result to the ChatTask tagged 0 moves the message to status 3 and
        // deletes the temp file.
        new ChatTask(message, 0, file).e(await(upload));
        assertEquals(3, message.status);
        assertFalse(file.exists());
        JsonObject sent = server.received.get(0);
        assertEquals("file", sent.get("type").getAsString());
        // Strips the scheme and host so the path matches the key under which the server stored the
        // file.
        String path = sent.get("url").getAsString().replaceFirst("^http://[^/]+", "");
        assertEquals("file body", new String(server.files.get(path)));
    }

    @Test
    public void uploadWithoutAuthTokenIsRefused() throws Exception {
        // A fresh C0.y_2 carries no auth token, so the upload is refused with that message.
        C0.y_2 noToken = new C0.y_2();
        try {
            await(new DeferredSource(1, new ChatTask(noToken, 1, new File("x"))));
            fail();
        } catch (ExecutionException e) {
            assertEquals("uploadFile called with null auth token", e.getCause().getMessage());
        }
    }

    @Test
    public void historyPagesStopWhenAShortPageArrives() throws Exception {
        connect(null, null);
        // 25 operator messages make a full first page of 20 and then a short page of 5.
        for (int i = 0; i < 25; i++) {
            server.sendText("operator " + i);
        }
        String oldest = null;
        int[] sizes = new int[2];
        // One observer that disposes at once is subscribed to both pages' subjects, and it must
        // never receive a result.
        Late late = new Late(true);
        for (int page = 0; page < 2; page++) {
            GetHistoryRequest request = new GetHistoryRequest(oldest, 20);
            PendingSubject subject = new PendingSubject();
            // Registers the subject under the request's correlation id so the handler can route
            // the history answer to it.
            handler.pendingHistory = Pair.create(request.correlationId, subject);
            subject.subscribe(late);
            handler.send(JsonMapper.instance.toJson(request));
            HistoryEntity history = (HistoryEntity) await(new DeferredSource(0, new SubjectSource(subject)));
            // IndexedCallback(24) stores the page and sets hasMoreHistory: true after the full
            // page, false after the short one.
            new IndexedCallback(24).accept(history);
            sizes[page] = history.messages.size();
            // The first message of each page becomes the cursor for the next request, so page two
            // holds the older messages.
            oldest = history.messages.get(0).id;
            assertEquals(page == 0, MessageStore.instance.hasMoreHistory);
        }
        assertArrayEquals(new int[] {20, 5}, sizes);
        assertEquals(0, late.results);
        // After both pages, the oldest message is the first one the server sent.
        assertEquals("operator 0", MessageStore.instance.messages.get(oldest).text);
    }

    @Test
    public void typingGoesToTheServerAsTyped() throws Exception {
        connect(null, null);
        handler.send(JsonMapper.instance.toJson(new TypingEvent("hel")));
        // A typing event gets no reply to wait for, so the test polls the server's received list
        // instead.
        for (int i = 0; i < 100 && server.received.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("hel", server.received.get(0).get("content").getAsString());
    }
}
