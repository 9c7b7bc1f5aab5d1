// Stand-in for the push SDK's token API: there is no push service here, so a fetch fails unless a test's own call gave a token.
package com.google.firebase.messaging;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import tasks.PendingResult;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /** In-flight token requests. */
    public final w2.h_2 requests = new w2.h_2();
    private volatile String token;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** For tests: the token later fetches answer with (null: none). */
    public void setToken(String token) {
        this.token = token;
    }

    /** Fetches the token; the answer comes on the main thread. */
    public PendingResult getToken() {
        try {
            return requests.a("token", () -> {
                PendingResult fetch = new PendingResult();
                new Handler(Looper.getMainLooper()).post(() -> {
                    String answer = token;
                    if (answer != null) {
                        fetch.setResult(answer);
                    } else {
                        fetch.setException(new IOException("no push service here"));
                    }
                });
                return fetch;
            });
        } catch (Exception e) {
            PendingResult failed = new PendingResult();
            failed.setException(e);
            return failed;
        }
    }
}
