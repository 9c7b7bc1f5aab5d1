/*
 * Robolectric tests for the demo app's push handling and its event log, run against the app's
 * singletons (FirebaseMessaging, ServiceHost) and a local EventLogServer. The token test checks
 * that a pending token request is shared and then fails when no push service is present. The event
 * tests check that sent events are stored, uploaded in batches and deleted, that a malformed event
 * adds to a dropped count, and that one read is capped at 50 rows across priorities. The push
 * tests deliver an intent through FirebaseInstanceIdReceiver and check the start result codes, the
 * wake lock and the notification that PushService posts. Work posted to the main looper runs only
 * in idle(), which also runs after each test.
 */
package ru.livetex.demoapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;

import app.model.Encoding;
import app.model.Event;
import app.model.Priority;
import app.model.ProductData;

import backend.EventLogServer;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.FirebaseMessaging;

import common.ChatTask;

import java.nio.charset.StandardCharsets;
import java.util.*;

import messaging.ServiceHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import payload.EventPayload;
import tasks.PendingResult;
import transport.TransportFactory;

@RunWith(RobolectricTestRunner.class)
public class PushAndEventsTest {
    /**
     * The Robolectric application cast to App; the token test reads its started and firebaseToken
     * fields.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Runs the tasks now due on the main looper, which is where the posted completion callbacks in
     * these tests run.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @After // a token fetch left on the main looper would answer every later App start
    public void finishTokenFetches() {
        idle();
    }

    @Test
    public void appStartsWithoutPushTokenAndDedupsTokenRequests() {
        // Both getToken calls come before any idling, so the request is still pending and the
        // second call gets the same PendingResult back.
        PendingResult first = FirebaseMessaging.getInstance().getToken();
        assertSame(first, FirebaseMessaging.getInstance().getToken());
        // Idling lets the token fetch fail and the App start finish.
        idle();
        assertTrue(app.started);
        assertNull(app.firebaseToken);
        assertEquals("no push service here", first.e().getMessage());
        // Once the request completes, the ArrayMap reached through requests.b is empty, so the
        // next getToken call builds a new PendingResult.
        assertTrue(((androidx.collection.ArrayMap) FirebaseMessaging.getInstance().requests.b).isEmpty());
        assertNotSame(first, FirebaseMessaging.getInstance().getToken());
    }

    /**
     * Polls up to 200 times at 10 ms, about 2 s, idling the main looper each round so callbacks
     * posted there can complete r; getResult is then called whether or not r completed.
     */
    private static Object await(PendingResult r) throws Exception {
        for (int i = 0; i < 200 && !r.isComplete(); i++) {
            Thread.sleep(10);
            idle();
        }
        return r.getResult();
    }

    @Test
    public void eventsAreStoredUploadedAndDeletedOrCountedDropped() throws Exception {
        EventLogServer backend = new EventLogServer();
        String url = backend.start();
        // commit() writes synchronously, so the local server's URL is stored before the first
        // event is sent.
        app.getSharedPreferences("transport", 0).edit().putString("backend_url", url).commit();
        try {
            transport.EventTransport log = ((TransportFactory) ServiceHost.getInstance().a(TransportFactory.class)).getTransport("log");
            b1.h_2 store = (b1.h_2) ServiceHost.getInstance().a(b1.h_2.class);
            for (int i = 0; i < 4; i++)
                log.send(new Event(new EventPayload(new Encoding("json"), "{\"a\":1}".getBytes(StandardCharsets.UTF_8)), new ProductData(7)));
            // Waits up to about 3 s for the first batch, then another 500 ms so later batches and
            // the row deletion can finish.
            for (int i = 0; i < 300 && backend.batches.isEmpty(); i++) Thread.sleep(10);
            Thread.sleep(500);
            // Sums events over all batches, because the four events may arrive split across
            // several uploads.
            assertEquals(4, backend.batches.stream().mapToInt(b -> b.getAsJsonArray("events").size()).sum());
            assertTrue(backend.batches.get(0).toString().contains("\"sdk-version\""));
            assertTrue(backend.userAgents.get(0), backend.userAgents.get(0).contains("android-target-sdk/"));
            // The events table must be empty once the upload has succeeded, so uploaded rows are
            // deleted and not kept.
            Cursor c = store.e().rawQuery("SELECT count(*) FROM events", null);
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
            c.close();
            // "{broken" is not valid JSON and the ProductData is null; a second later the 'log'
            // row in log_event_dropped must count exactly one.
            log.send(new Event(new EventPayload(new Encoding("json"), "{broken".getBytes(StandardCharsets.UTF_8)), new ProductData(null)));
            Thread.sleep(1000);
            c = store.e().rawQuery("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 'log'", null);
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(0));
            c.close();
        } finally {
            backend.stop();
        }
    }

    /** startService throws e, or finds no service when e is null. */
    static class Refusing extends ContextWrapper {
        final RuntimeException e;

        Refusing(Context base, RuntimeException e) {
            super(base);
            this.e = e;
        }

        @Override
        public ComponentName startService(Intent service) {
            if (e != null) throw e;
            return null;
        }
    }

    /**
     * Delivers a push with title and body title + "!" and waits for the code: -1 when a service
     * was started, and 404, 401, 402 or 403 on the failure paths these tests drive.
     */
    private static Object deliver(Context c, String title) throws Exception {
        return await(FirebaseInstanceIdReceiver.deliver(c, new Intent().putExtra("title", title).putExtra("body", title + "!"), true));
    }

    /** The text of the notification with this title, null if none. */
    private String shown(String title) {
        // Scans every notification posted; the one that matches must open ChatActivity through its
        // content intent.
        for (Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals(ru.livetex.sdkui.chat.ChatActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
                return n.extras.getString(Notification.EXTRA_TEXT);
            }
        return null;
    }

    @Test
    public void pushStartsServiceWakefullyWhichNotifiesAndFinishesTheIntent() throws Exception {
        // With WAKE_LOCK granted, delivery takes the wakeful path, so the lock must be held from
        // the start until the service finishes.
        shadowOf(app).grantPermissions("android.permission.WAKE_LOCK");
        assertEquals(-1, deliver(app, "Hi"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // The lock is read reflectively from the static field wakeLock of WakefulStarter.
        android.os.PowerManager.WakeLock lock = ReflectionHelpers.getStaticField(messaging.WakefulStarter.class, "wakeLock");
        assertTrue(lock.isHeld());
        // Runs the started intent with start id 1, then polls up to about 3 s for stopSelf, after
        // which the lock must be released.
        PushService service = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1).get();
        for (int i = 0; i < 300 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(10);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(lock.isHeld());
        assertEquals("Hi!", shown("Hi"));
    }

    @Test
    public void plainStartCompletesAndCachesServiceNameAndErrorsGiveCodes() throws Exception {
        // Swaps the manifest entry for one with the relative name ".PushService" and a
        // MESSAGING_EVENT filter, so the resolved name must be expanded with the package into
        // svc's full class name.
        ComponentName svc = new ComponentName(app, PushService.class);
        android.content.pm.ServiceInfo relative = new android.content.pm.ServiceInfo();
        relative.packageName = app.getPackageName();
        relative.name = ".PushService";
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.removeService(svc);
        pm.addOrUpdateService(relative);
        pm.addIntentFilterForService(relative.getComponentName(), new android.content.IntentFilter("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(-1, deliver(app, "a"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(svc, started.getComponent());
        // WAKE_LOCK is not granted in this test, so the plain start carries no "messaging.wakeful"
        // extra.
        assertFalse(started.hasExtra("messaging.wakeful"));
        assertEquals(svc.getClassName(), ServiceHost.getInstance().serviceClassName);
        // After the service entry is removed, delivery still starts svc, so the name cached in
        // serviceClassName is reused and not resolved again.
        pm.removeService(relative.getComponentName());
        assertEquals(-1, deliver(app, "b"));
        assertEquals(svc, shadowOf(app).getNextStartedService().getComponent());

        // startService returning null gives 404 and a SecurityException gives 401.
        assertEquals(404, deliver(new Refusing(app, null), "c"));
        assertEquals(401, deliver(new Refusing(app, new SecurityException()), "d"));
        int sdk = android.os.Build.VERSION.SDK_INT;
        // At SDK 25 an IllegalStateException gives 402; SDK_INT is restored in finally so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 25);
        try {
            assertEquals(402, deliver(new Refusing(app, new IllegalStateException()), "e"));
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        // Once bindService can reach a bound PushService, the same exception at the current SDK
        // gives 403 and the "f" notification is shown, while "e" never produced one.
        PushService bound = Robolectric.buildService(PushService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(svc, bound.onBind(null));
        assertEquals(403, deliver(new Refusing(app, new IllegalStateException()), "f"));
        assertEquals("f!", shown("f"));
        assertNull(shown("e"));
    }

    @Test
    public void eventBatchLimitIsSharedAcrossPrioritiesAndEmptyDeleteRunsNothing() {
        b1.h_2 store = (b1.h_2) ServiceHost.getInstance().a(b1.h_2.class);
        // Indexed by ordinal: 40, 5 and 20 events, 65 in all, under backend "b".
        int[] counts = {40, 5, 20};
        for (Priority p : Priority.values())
            for (int i = 0; i < counts[p.ordinal()]; i++)
                store.persist(new U0.j_2("b", null, p), new U0.i_2("log", new EventPayload(new Encoding("json"), new byte[1]), null, i, new HashMap<>()));
        // No priority holds 50 events (the largest count is 40), so a batch of exactly 50 must mix
        // priorities and stop at the shared limit.
        List<b1.b_2> batch = (List) store.h(new ChatTask(store, 0, new U0.j_2("b", null, Priority.HIGHEST)));
        assertEquals(50, batch.size());
        Object uploader = ServiceHost.getInstance().a(transport.UploadScheduler.class);
        store.a(new ChatTask(uploader, 6, Collections.emptyList()));
        // changes() still counts the last insert, so no DELETE ran (SQLite would accept "in ()")
        assertEquals(1, DatabaseUtils.longForQuery(store.e(), "SELECT changes()", null));
        // Deleting the 50 returned ids leaves 65 - 50 = 15 rows.
        List<Long> ids = new ArrayList<>();
        for (b1.b_2 e : batch) ids.add(e.a);
        store.a(new ChatTask(uploader, 6, ids));
        assertEquals(15, DatabaseUtils.queryNumEntries(store.e(), "events"));
    }
}
