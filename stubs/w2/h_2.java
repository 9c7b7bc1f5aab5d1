// Stand-in for the push SDK's request deduplicator: concurrent requests for one key share the in-flight request (b = key -> request).
package w2;

import androidx.collection.ArrayMap;

import common.ChatTask;

import inline.InlineExecutor;

import java.util.concurrent.Callable;

import tasks.PendingResult;

public final class h_2 {
    public final Object b = new ArrayMap<String, PendingResult>();

    public synchronized PendingResult a(String key, Callable<PendingResult> start) throws Exception {
        ArrayMap<String, PendingResult> inFlight = (ArrayMap<String, PendingResult>) b;
        PendingResult request = inFlight.get(key);
        if (request == null) {
            // The request's key is removed when it completes (ChatTask.l).
            request = start.call().continueWith(new InlineExecutor(), new ChatTask(this, 0, key));
            if (!request.isComplete()) {
                inFlight.put(key, request);
            }
        }
        return request;
    }
}
