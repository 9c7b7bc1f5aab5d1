/*
 * Startup makes the chat's NetworkManager from the configured server URL, then starts the
 * ServiceHost with the app context. It registers each single-type factory by its class, and adds
 * four library-version entries to one set. Every factory is wrapped by traced. Last, it asks
 * Firebase Messaging for a token, with a listener that runs inline and is built around
 * onTokenFetched.
 */
package ru.livetex.demoapp;

import android.app.Application;
import android.util.Log;

import app.chat.callbacks.ChatCallbacks;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessaging;

import common.ChatTask;

import components.InstanceFactory;
import inline.InlineExecutor;
import messaging.ServiceHost;
import transport.TransportFactory;
import transport.UploadScheduler;
import versions.LibraryVersion;
import versions.VersionPublisher;

/** Builds the component container and fetches the push token; the app goes on with or without one. */
public class App extends Application {
    public static App instance;

    public volatile String firebaseToken;
    public volatile boolean started;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Created before the host starts, with the touchpoint left null.
        network.NetworkManager.instance = new network.NetworkManager(getString(R.string.chat_server_url), null);
        ServiceHost host = ServiceHost.start(this);
        register(host, ExecutorsRegistrar.Background.class, new ChatCallbacks(9));
        register(host, ExecutorsRegistrar.Blocking.class, new ChatCallbacks(10));
        register(host, ExecutorsRegistrar.Lite.class, new ChatCallbacks(11));
        register(host, ExecutorsRegistrar.Ui.class, new ChatCallbacks(12));
        register(host, TransportFactory.class, new ChatCallbacks(13));
        register(host, TransportRegistrar.LegacyBackend.class, new ChatCallbacks(14));
        register(host, TransportRegistrar.Backend.class, new ChatCallbacks(15));
        register(host, FirebaseInstallationsRegistrar.Installations.class, new ChatCallbacks(21));
        register(host, VersionPublisher.class, new ChatCallbacks(0));
        // Entry i gets U3.u_2(4 + i), so the four keys pair with 4 through 7 in this order.
        String[] versionKeys = {"android-target-sdk", "android-min-sdk", "android-platform", "android-installer"};
        for (int i = 0; i < versionKeys.length; i++) {
            host.addToSet(LibraryVersion.class, traced(versionKeys[i], new ChatTask(versionKeys[i], 12, new U3.u_2(4 + i))));
        }
        register(host, b1.h_2.class, container -> new b1.h_2(this, new b1.a_2(50)));
        // Resolves b1.h_2 through the container inside the factory, so that component is made on
        // first need and shared.
        register(host, UploadScheduler.class, container -> new a1.k_2(container, (b1.h_2) container.a(b1.h_2.class)));
        FirebaseMessaging.getInstance().getToken().addListener(new InlineExecutor(), new ChatTask(this, 0, (P2.a_2) this::onTokenFetched));
    }

    /**
     * Wraps each single-type factory with traced, named after the type's simple name.
     */
    private static void register(ServiceHost host, Class type, InstanceFactory factory) {
        host.register(type, traced(type.getSimpleName(), factory));
    }

    /** Makes the factory run in a trace section named after the component. */
    private static InstanceFactory traced(String name, InstanceFactory factory) {
        return new ChatTask(name, 0, new e2.b_2(factory));
    }

    public void setFirebaseToken(String token) {
        firebaseToken = token;
    }

    /**
     * Only logs whether setFirebaseToken had stored a token by this time.
     */
    private void onTokenFetched() {
        started = true;
        Log.i("App", firebaseToken != null ? "started with a push token" : "started without a push token");
    }
}
