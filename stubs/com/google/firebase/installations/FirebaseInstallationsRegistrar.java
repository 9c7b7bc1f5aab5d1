// Stand-in for the push SDK's installations registrar: an installation id kept on the device.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import messaging.ServiceHost;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    public static Object a(ServiceHost container) {
        return new Installations((Context) container.a(Context.class));
    }

    /** The app's installation; its id is made once and kept in the app's preferences. */
    public static final class Installations {
        private final SharedPreferences prefs;

        Installations(Context context) {
            prefs = context.getSharedPreferences("installations", Context.MODE_PRIVATE);
        }

        /**
         * Answers at once, unlike Firebase's getId, which returns a Task.
         */
        public synchronized String getId() {
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).commit();
            }
            return id;
        }
    }
}
