/*
 * Sends an intent by binding to this package's service for the MESSAGING_EVENT action, and reports
 * the outcome through a PendingResult. When the connection is made, a binder of the w2.g.Link type
 * has its service's b called with the intent. When that work's listener runs inline, the
 * connection is unbound and the result is set to null. Any other binder type, or a refused bind,
 * fails the result with an IllegalStateException instead.
 */
package messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import inline.InlineExecutor;
import tasks.PendingResult;

/**
 * Delivers an intent by binding to the app's push service, for when starting it is refused; the
 * result completes when the service has handled the intent.
 */
public final class ServiceConnector {
    private ServiceConnector() {
    }

    public static PendingResult sendIntent(Context context, Intent intent, boolean ordered) {
        PendingResult delivered = new PendingResult();
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                if (!(binder instanceof w2.g.Link)) {
                    context.unbindService(this);
                    delivered.setException(new IllegalStateException("No push service bound for " + name));
                    return;
                }
                ((w2.g.Link) binder).service.b(intent).addListener(new InlineExecutor(), task -> {
                    context.unbindService(this);
                    delivered.setResult(null);
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // A false return means no connection callback will follow, so the result has to be failed
        // here or it would never complete.
        if (!context.bindService(bind, connection, Context.BIND_AUTO_CREATE)) {
            delivered.setException(new IllegalStateException("Binding to the push service failed"));
        }
        return delivered;
    }
}
