// Stand-in for the push SDK's intent-handling service base: counts started intents, a(intent) finishes one, and a bound caller hands intents to b(intent).
package w2;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import messaging.WakefulStarter;
import tasks.PendingResult;

public abstract class g extends Service {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int lastStartId;
    private int running;

    /** Handles one push intent; the result completes when it is handled. */
    public abstract PendingResult b(Intent intent);

    protected final synchronized void started(int startId) {
        lastStartId = startId;
        running++;
    }

    /** Finishes a started intent; the service stops when none is left. */
    public final void a(Intent intent) {
        WakefulStarter.completeWakefulIntent(intent);
        synchronized (this) {
            if (--running == 0) {
                stopSelfResult(lastStartId);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Link(this);
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    /** What a bound caller gets: the service itself. */
    public static final class Link extends Binder {
        public final g service;

        Link(g service) {
            this.service = service;
        }
    }
}
