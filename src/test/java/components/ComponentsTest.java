/*
 * Robolectric tests of the dependency container and two pieces built on it: the event store's
 * listing of transport contexts and the bind fallback for push messages. container() starts a
 * ServiceHost and registers a ChatCallbacks factory for each key, each factory with its own
 * numeric tag. The first test then checks that each key yields one cached instance of the expected
 * kind.
 */
package components;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.chat.callbacks.ChatCallbacks;
import app.model.Encoding;
import app.model.Priority;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar.Installations;

import inline.InlineExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import messaging.ServiceConnector;
import messaging.ServiceHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import payload.EventPayload;
import tasks.PendingResult;
import transport.TransportFactory;
import versions.VersionPublisher;

// A plain Application: this test builds its own container.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComponentsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Keys get tags 9 through 15 in array order, then Installations gets 21 and VersionPublisher
     * gets 0; each call builds a new host.
     */
    private ServiceHost container() {
        ServiceHost host = ServiceHost.start(app);
        Class[] keys = {ExecutorsRegistrar.Background.class, ExecutorsRegistrar.Blocking.class, ExecutorsRegistrar.Lite.class,
                ExecutorsRegistrar.Ui.class, TransportFactory.class, TransportRegistrar.LegacyBackend.class,
                TransportRegistrar.Backend.class};
        for (int i = 0; i < keys.length; i++) {
            host.register(keys[i], new ChatCallbacks(9 + i));
        }
        host.register(Installations.class, new ChatCallbacks(21));
        host.register(VersionPublisher.class, new ChatCallbacks(0));
        return host;
    }

    @Test
    public void containerBuildsEachComponentOnceFromItsFactory() {
        ServiceHost host = container();
        // The first lookup builds the background executor and the second returns the same object,
        // so instances are cached per key.
        Object background = host.a(ExecutorsRegistrar.Background.class);
        assertTrue(background instanceof ScheduledExecutorService);
        assertSame(background, host.a(ExecutorsRegistrar.Background.class));
        // The blocking and lite executors are objects separate from the background one.
        assertNotSame(background, host.a(ExecutorsRegistrar.Blocking.class));
        assertNotSame(background, host.a(ExecutorsRegistrar.Lite.class));
        List<Thread> ran = new ArrayList<>();
        ((java.util.concurrent.Executor) host.a(ExecutorsRegistrar.Ui.class)).execute(() -> ran.add(Thread.currentThread()));
        // The UI executor posts to the main looper, so the task runs only when the looper is
        // idled, and it runs on the main thread.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), ran);
        // Both keys yield a TransportFactory; only the backend name differs.
        assertEquals("cct", ((TransportFactory) host.a(TransportFactory.class)).backendName);
        assertEquals("legacy", ((TransportFactory) host.a(TransportRegistrar.LegacyBackend.class)).backendName);
        String id = ((Installations) host.a(Installations.class)).getId();
        // A separately built second container reports the same installation id, so the id outlives
        // any single host.
        assertEquals(id, ((Installations) container().a(Installations.class)).getId());
        // An empty string means both the publisher's own set and the registry's set are empty
        // here, since a nonempty registry would leave at least a leading space.
        assertEquals("", ((VersionPublisher) host.a(VersionPublisher.class)).getUserAgent());
        try {
            // An unregistered key fails with IllegalArgumentException rather than returning null.
            host.a(String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void activeContextsAreListedOnceAndReadOnly() {
        b1.h_2 store = new b1.h_2(app, new b1.a_2(10));
        U0.j_2 plain = new U0.j_2("cct", null, Priority.DEFAULT);
        U0.j_2 extras = new U0.j_2("cct", new byte[]{1, 2}, Priority.HIGHEST);
        EventPayload payload = new EventPayload(new Encoding("proto"), new byte[]{7});
        // plain is persisted twice and extras once, yet the listing below holds two contexts, so
        // duplicates collapse.
        for (U0.j_2 context : Arrays.asList(plain, plain, extras)) {
            store.persist(context, new U0.i_2("log", payload, null, 1L, new HashMap<>()));
        }
        // The unused context gets an event that the raw SQL then deletes, so only contexts that
        // still have stored events are listed.
        store.persist(new U0.j_2("unused", null, Priority.VERY_LOW), new U0.i_2("log", payload, 3, 1L, new HashMap<>()));
        store.e().execSQL("DELETE FROM events WHERE context_id = (SELECT _id FROM transport_contexts WHERE backend_name = 'unused')");
        List contexts = (List) new ChatCallbacks(1).apply(store.h(new ChatCallbacks(0)));
        assertEquals(2, contexts.size());
        U0.j_2 first = (U0.j_2) contexts.get(0);
        U0.j_2 second = (U0.j_2) contexts.get(1);
        // The contexts come back in the asserted order: the default-priority one without extras
        // first, then the highest-priority one with its bytes.
        assertEquals(Priority.DEFAULT, first.c);
        assertNull(first.b);
        assertEquals(Priority.HIGHEST, second.c);
        assertArrayEquals(new byte[]{1, 2}, second.b);
        try {
            contexts.add(plain);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void bindFallbackDeliversToThePushServiceAndAnswers403() throws Exception {
        List<Intent> handled = new ArrayList<>();
        // A stub push service that records each intent and answers with an already completed
        // PendingResult.
        w2.g service = new w2.g() {
            @Override
            public PendingResult b(Intent intent) {
                handled.add(intent);
                PendingResult done = new PendingResult();
                done.setResult(null);
                return done;
            }
        };
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Robolectric routes a bind for the messaging action in this package to the stub's binder.
        Shadows.shadowOf((android.app.Application) app).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(app, "Push"), service.onBind(bind));
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The PendingResult from sendIntent is continued with the callback tagged 23 to produce
        // the code checked below.
        PendingResult code = ServiceConnector.sendIntent(app, push, false).continueWith(new InlineExecutor(), new ChatCallbacks(23));
        // Idling the main looper lets the bind and the delivery finish before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(push), handled);
        // getResult throws if the chain has not completed, so this also proves the delivery
        // finished.
        assertEquals(403, code.getResult());
    }
}
