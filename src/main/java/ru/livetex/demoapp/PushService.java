/*
 * Each start first takes the next intent queued in the ServiceHost's pendingIntents; if none is
 * queued, the start intent goes to the inherited a. A queued push goes through b, which runs on
 * the inherited executor. There it posts a notification that opens ChatActivity and sends a JSON
 * delivery record on the push_delivery transport. It then completes its PendingResult, whose
 * listener runs inline with the start intent.
 */
package ru.livetex.demoapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import app.model.Encoding;
import app.model.Event;
import app.model.ProductData;

import common.ChatTask;

import inline.InlineExecutor;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Collections;

import messaging.ServiceHost;
import payload.EventPayload;
import ru.livetex.sdkui.chat.ChatActivity;
import tasks.PendingResult;
import transport.TransportFactory;

/** The app's push service: shows each push as a notification that opens the chat, and logs its delivery. */
public class PushService extends w2.g {
    static final String CHANNEL = "chat";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started(startId);
        Intent push = (Intent) ((ArrayDeque) ServiceHost.getInstance().pendingIntents).poll();
        if (push == null) {
            a(intent);
            // START_NOT_STICKY: if the process is killed, the system does not restart the service
            // for this start.
            return START_NOT_STICKY;
        }
        b(push).addListener(new InlineExecutor(), new ChatTask(this, 1, intent));
        // START_REDELIVER_INTENT: if the service is killed before finishing, the start intent is
        // delivered again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public PendingResult b(Intent push) {
        PendingResult handled = new PendingResult();
        executor.execute(() -> {
            try {
                notify(push);
                // For example, message_id "42" gives {"delivered":"42"}.
                String delivered = new Gson().toJson(Collections.singletonMap("delivered", push.getStringExtra("message_id")));
                byte[] json = delivered.getBytes(StandardCharsets.UTF_8);
                ((TransportFactory) ServiceHost.getInstance().a(TransportFactory.class)).getTransport("push_delivery")
                        .send(new Event(new EventPayload(new Encoding("json"), json), new ProductData(null)));
                handled.setResult(null);
            } catch (RuntimeException e) {
                handled.setException(e);
            }
        });
        return handled;
    }

    private void notify(Intent push) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Channels exist only from API 26; creating one again with the same id does not make a
        // second one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(this, ChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = (Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this))
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(push.getStringExtra("title"))
                .setContentText(push.getStringExtra("body"))
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The id comes from the intent object's hashCode, giving one id per push intent.
        manager.notify(push.hashCode(), notification);
    }
}
