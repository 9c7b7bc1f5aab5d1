/*
 * Keeps one shared, reference-counted partial wake lock. Each successful start acquires it for at
 * most 60 seconds, and each finished intent that carries the marker extra releases one hold. Both
 * methods synchronize on the class.
 */
package messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/** Starts the push service under a wake lock held until the service finishes the intent. */
public final class WakefulStarter {
    static final String EXTRA_WAKEFUL = "messaging.wakeful";
    private static PowerManager.WakeLock wakeLock;

    private WakefulStarter() {
    }

    public static synchronized ComponentName startService(Context context, Intent intent) {
        if (wakeLock == null) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "messaging:wakeful");
            wakeLock.setReferenceCounted(true);
        }
        // The marker lets completeWakefulIntent release only for intents that were started here.
        intent.putExtra(EXTRA_WAKEFUL, true);
        ComponentName started = context.startService(intent);
        if (started != null) {
            wakeLock.acquire(60_000L);
        }
        return started;
    }

    public static synchronized void completeWakefulIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra(EXTRA_WAKEFUL, false) && wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
