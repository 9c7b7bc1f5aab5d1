/*
 * Ties the chat connection to the activity's start and stop. On start it reads the stored tokens
 * and connection type from the view model's preferences and builds the matching token pair. It
 * then runs the network manager's connect task on the background scheduler, passing the result and
 * any error to view-model callbacks. The subscription is kept in the view model's disposables. On
 * stop it disconnects, and the other lifecycle callbacks do nothing.
 */
package app.chat.callbacks;

import android.content.SharedPreferences;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import async.Deferred;
import app.reactive.Scheduler;
import common.ChatTask;
import network.NetworkManager;
import app.rx.observer.CallbackObserver;
import ru.livetex.sdkui.chat.ChatActivity;
import schedulers.SchedulerPool;
import shared.TaggedPair;
import sources.DeferredSource;
import util.EnumOrdinals;

public final class ChatLifecycleObserver implements DefaultLifecycleObserver {
    public final ChatActivity activity;

    public ChatLifecycleObserver(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStart(LifecycleOwner owner) {
        ChatViewModel viewModel = activity.viewModel;
        SharedPreferences sharedPreferences = viewModel.prefs;
        String string = sharedPreferences.getString("KEY_VISITOR_TOKEN", null);
        String string2 = sharedPreferences.getString("KEY_CUSTOM_TOKEN", null);
        // The stored int indexes a three-entry value table, defaulting to the first entry when
        // unset; its ordinal picks the token pair below.
        int connectType = EnumOrdinals.ordinal(EnumOrdinals.values(3)[sharedPreferences.getInt("KEY_CONNECT_TYPE", 0)]);
        // Ordinal 1 sends only the custom token, 2 sends both, and any other ordinal sends only
        // the visitor token; either token is null if it was never stored.
        TaggedPair tokens = connectType != 1 ? connectType != 2 ? new TaggedPair(string, 15, null) : new TaggedPair(string, 15, string2) : new TaggedPair(null, 15, string2);
        NetworkManager networkManager = viewModel.networkManager;
        networkManager.getClass();
        DeferredSource source = new DeferredSource(1, new ChatTask(networkManager, 2, tokens));
        Scheduler scheduler = SchedulerPool.background;
        // Both subscription and delivery use the same background scheduler.
        Deferred scheduled = source.subscribeOn(scheduler).observeOn(scheduler);
        ChatViewModelCallback successCallback = new ChatViewModelCallback(viewModel, 8);
        ChatViewModelCallback errorCallback = new ChatViewModelCallback(viewModel, 9);
        // One callback object fills both error slots of the observer.
        CallbackObserver observer = new CallbackObserver(successCallback, errorCallback, errorCallback);
        scheduled.subscribe(observer);
        viewModel.disposables.add(observer);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onStop(LifecycleOwner owner) {
        ChatActivity chatActivity = activity;
        // Each stop disconnects, and the next start reconnects with tokens read afresh from
        // preferences.
        chatActivity.viewModel.networkManager.disconnect();
    }
}
