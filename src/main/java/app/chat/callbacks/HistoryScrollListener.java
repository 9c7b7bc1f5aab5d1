/*
 * Loads more chat history when the user scrolls to the top. onScrolled sets a flag when an upward
 * scroll reaches the first item and the message store reports more history. Once scrolling
 * settles, onScrollStateChanged clears the flag and requests history anchored at the first message
 * in the adapter. The request goes through the view model's messages handler with a pending
 * subject registered for its reply, and the reply or error reaches callbacks on the background
 * scheduler.
 */
package app.chat.callbacks;

import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ListItem;
import app.chat.ui.MessageItem;

import async.Deferred;
import app.reactive.Scheduler;

import java.util.Iterator;

import misc.IndexedCallback;
import network.NetworkManager;
import app.rx.observer.CallbackObserver;
import ru.livetex.sdk.entity.BaseEntity;
import ru.livetex.sdk.entity.GetHistoryRequest;
import ru.livetex.sdkui.chat.ChatActivity;
import schedulers.SchedulerPool;
import sources.DeferredSource;
import sources.SubjectSource;
import storage.MessageStore;
import subjects.PendingSubject;
import subjects.ResultSubject;

public final class HistoryScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set by onScrolled and consumed by onScrollStateChanged, so one gesture yields at most one
     * request.
     */
    public boolean loadingHistory;

    public final ChatActivity activity;
    public final LinearLayoutManager layoutManager;

    public HistoryScrollListener(ChatActivity chatActivity, LinearLayoutManager linearLayoutManager) {
        activity = chatActivity;
        loadingHistory = false;
        layoutManager = linearLayoutManager;
    }

    @Override // RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Deferred result;

        boolean loadingTask = loadingHistory;
        // 0 is the idle scroll state, so the request is made only after the list stops moving.
        if (newState == 0 && loadingTask) {
            loadingHistory = false;
            ChatActivity chatActivity = activity;
            Iterator it = chatActivity.adapter.items.iterator();
            String firstMessageId;
            // Finds the first item with view type 1, the type cast to MessageItem below; with no
            // such item the id stays null and the request has no anchor.
            while (true) {
                if (!it.hasNext()) {
                    firstMessageId = null;
                    break;
                }
                ListItem item = (ListItem) it.next();
                if (item.getViewType() == 1) {
                    firstMessageId = ((MessageItem) item).messageId;
                    break;
                }
            }
            ChatViewModel viewModel = chatActivity.viewModel;
            ru.livetex.sdk.logic.MessagesLogic handler = viewModel.messagesHandler;
            handler.getClass();
            // Asks for 20 entries relative to that message id.
            BaseEntity getHistoryRequest = new GetHistoryRequest(firstMessageId, 20);
            String json = ru.livetex.sdk.logic.JsonMapper.instance.toJson(getHistoryRequest);
            // Without an open websocket no pending entry is created and the result is an error
            // straight away.
            if (NetworkManager.instance.webSocket != null) {
                // The pending pair is stored before sending so that a reply can find its subject
                // by correlation id; a new request replaces any earlier pending one.
                handler.pendingHistory = Pair.create(getHistoryRequest.correlationId, new PendingSubject());
                Exception sendError = null;
                try {
                    handler.send(json);
                } catch (Exception e) {
                    sendError = e;
                }
                // A send failure becomes an error result instead of propagating out of the scroll
                // callback.
                if (sendError != null) {
                    result = Deferred.error(sendError);
                } else {
                    ResultSubject subject = (ResultSubject) handler.pendingHistory.second;
                    subject.getClass();
                    result = new DeferredSource(0, new SubjectSource(subject));
                }
            } else {
                result = Deferred.error(new IllegalStateException("Trying to send data when websocket is null"));
            }
            Scheduler scheduler = SchedulerPool.background;
            Deferred scheduled = result.subscribeOn(scheduler).observeOn(scheduler);
            IndexedCallback onError = new IndexedCallback(26);
            CallbackObserver observer = new CallbackObserver(new IndexedCallback(24), onError, onError);
            scheduled.subscribe(observer);
            viewModel.disposables.add(observer);
        }
    }

    @Override // RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // -1 when there is no layout manager, which never matches the top-of-list test.
        int firstVisible = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : -1;

        boolean loadingTask = loadingHistory;
        // Requires all three: no request pending, an upward scroll (negative dy), and the first
        // item visible.
        if (!loadingTask && dy < 0 && firstVisible == 0) {
            ChatActivity chatActivity = activity;
            chatActivity.viewModel.getClass();
            if (MessageStore.instance.hasMoreHistory) {
                loadingHistory = true;
            }
        }
    }
}
