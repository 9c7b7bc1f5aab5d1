// Stand-in for the push SDK's push receiver: hands each push intent to the app's push service on a background thread.
package com.google.firebase.iid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.chat.callbacks.BackgroundTask;
import app.chat.callbacks.RatingSendTask;

import inline.InlineExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public final class FirebaseInstanceIdReceiver extends BroadcastReceiver {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(run -> {
        Thread t = new Thread(run, "push-receiver");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean ordered = isOrderedBroadcast();
        PendingResult broadcast = goAsync();
        deliver(context.getApplicationContext(), intent, ordered).addListener(new InlineExecutor(), task -> {
            if (ordered) {
                broadcast.setResultCode(task.h() ? (Integer) task.f() : 500);
            }
            broadcast.finish();
        });
    }

    /** The delivery code: -1 started, 404 no service, 401 refused, 402 or 403 background start refused. */
    public static tasks.PendingResult deliver(Context context, Intent intent, boolean ordered) {
        tasks.PendingResult started = new tasks.PendingResult();
        EXECUTOR.execute(() -> {
            try {
                started.setResult(new BackgroundTask(context, intent, 1).call());
            } catch (RuntimeException e) {
                started.setException(e);
            }
        });
        return started.continueWith(new InlineExecutor(), new RatingSendTask(context, intent, ordered));
    }
}
