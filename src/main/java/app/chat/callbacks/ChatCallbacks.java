/*
 * Bundles many small callbacks into one class whose behaviour is picked by the type code given at
 * construction. Each instance is meant to serve the interface method its code belongs to. dispatch
 * maps codes 16 to 19 to a listener's started, ended, cancelled and paused calls, and anything
 * else to resumed. create maps codes to component instances, then turns a pending result into 403
 * or -1, and apply either wraps a list read-only or loads transport contexts from SQLite. accept
 * logs an error whatever the code.
 */
package app.chat.callbacks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.InstanceFactory;
import components.LazyValue;
import events.EventHandler;
import executor.SharedExecutor;
import functions.ValueConsumer;
import functions.ValueFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import listeners.ListenerAction;
import listeners.StateListener;
import listeners.StateSource;
import messaging.ServiceHost;
import network.ConnectionState;
import priority.PriorityMapping;
import shared.ContextBuilder;
import store.StoreFunction;
import tasks.PendingResult;
import tasks.ResultContinuation;
import transport.TransportContexts;
import versions.LibraryVersion;
import versions.VersionPublisher;
import versions.VersionRegistry;

public final class ChatCallbacks implements ValueConsumer, ValueFunction, EventHandler, StoreFunction, InstanceFactory, ListenerAction, ResultContinuation {
    /**
     * Selects the branch in dispatch, create, then and apply; accept and isDisconnected ignore it.
     */
    public final int type;

    public ChatCallbacks(int i) {
        this.type = i;
    }

    @Override
    public void dispatch(StateListener listener, StateSource source) {
        int i2 = this.type;
        switch (i2) {
            case 16:
                listener.onStarted(source);
                break;
            case 17:
                listener.onEnded(source);
                break;
            case 18:
                listener.onCancelled(source);
                break;
            case 19:
                listener.onPaused();
                break;
            // Every code other than 16 to 19, including codes meant for other methods, resumes.
            default:
                listener.onResumed();
                break;
        }
    }

    /**
     * True only for the DISCONNECTED constant; any other state, and null, gives false.
     */
    public boolean isDisconnected(Object object) {
        return ((ConnectionState) object) == ConnectionState.DISCONNECTED;
    }

    @Override
    public Object create(ServiceHost container) {
        switch (this.type) {
            // Codes 9 to 11 each read a different registry field and return its scheduled
            // executor.
            case 9:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 10:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 11:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 12: {
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                // Code 12 returns the shared executor singleton.
                return SharedExecutor.INSTANCE;
            }
            // Codes 13 to 15 and 21 delegate to the registrar factories, passing the container
            // through.
            case 13:
                return TransportRegistrar.c(container);
            case 14:
                return TransportRegistrar.b(container);
            case 15:
                return TransportRegistrar.a(container);
            case 21:
                return FirebaseInstallationsRegistrar.a(container);
            default: {
                // Any other code publishes the container's set of library versions together with
                // the process-wide registry.
                Set versions = container.setOf(LibraryVersion.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked creation: the unlocked read skips the lock once the registry
                // exists, and the second read inside the lock stops two threads from each creating
                // one.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(versions, registry);
            }
        }
    }

    @Override
    public Object then(PendingResult result) {
        switch (this.type) {
            // Code 23 maps any completed result to 403 and ignores its value; every other code
            // gives -1.
            case 23:
                return 403;
            default:
                return -1;
        }
    }

    @Override
    public void accept(Object object) {
        // The argument must be a Throwable; the log tag and text are the same for every type code.
        Log.e("ChatViewModel", "attrs request error", (Throwable) object);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 1:
                // Code 1 returns a read-only view of the given list.
                return Collections.unmodifiableList((List) obj);
            default: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // The join with events keeps only contexts that have at least one stored event,
                // and distinct removes the duplicates the join creates when a context has several
                // events.
                Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (cursor.moveToNext()) {
                        ContextBuilder builder = TransportContexts.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityMapping.valueOf(cursor.getInt(2));
                        // Extras are stored as Base64 text; a NULL column stays null rather than
                        // becoming an empty array.
                        byte[] base64OrNull = cursor.getString(3) == null ? null : Base64.decode(cursor.getString(3), 0);
                        builder.extras = base64OrNull;
                        arrayList.add(builder.build());
                    }
                    cursor.close();
                    return arrayList;
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
        }
    }
}
