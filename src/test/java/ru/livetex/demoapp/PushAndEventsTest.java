package ru.livetex.demoapp;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import app.model.Encoding;
import app.model.Event;
import app.model.ProductData;

import backend.EventLogServer;

import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.charset.StandardCharsets;

import messaging.ServiceHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import payload.EventPayload;
import tasks.PendingResult;
import transport.TransportFactory;

@RunWith(RobolectricTestRunner.class)
public class PushAndEventsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartsWithoutPushTokenAndDedupsTokenRequests() {
        PendingResult first = FirebaseMessaging.getInstance().getToken();
        assertSame(first, FirebaseMessaging.getInstance().getToken());
        idle();
        assertTrue(app.started);
        assertNull(app.firebaseToken);
        assertEquals("no push service here", first.e().getMessage());
        assertTrue(((androidx.collection.ArrayMap) FirebaseMessaging.getInstance().requests.b).isEmpty());
        assertNotSame(first, FirebaseMessaging.getInstance().getToken());
    }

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
        app.getSharedPreferences("transport", 0).edit().putString("backend_url", url).commit();
        try {
            transport.EventTransport log = ((TransportFactory) ServiceHost.getInstance().a(TransportFactory.class)).getTransport("log");
            b1.h_2 store = (b1.h_2) ServiceHost.getInstance().a(b1.h_2.class);
            log.send(new Event(new EventPayload(new Encoding("json"), "{\"a\":1}".getBytes(StandardCharsets.UTF_8)), new ProductData(7)));
            for (int i = 0; i < 300 && backend.batches.isEmpty(); i++) Thread.sleep(10);
            Thread.sleep(200);
            assertEquals(1, backend.batches.size());
            assertTrue(backend.batches.get(0).toString().contains("\"sdk-version\""));
            assertTrue(backend.userAgents.get(0), backend.userAgents.get(0).contains("android-target-sdk/"));
            Cursor c = store.e().rawQuery("SELECT count(*) FROM events", null);
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
            c.close();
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
}
