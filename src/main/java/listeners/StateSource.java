package listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Something whose start, end and cancellation its listeners hear about. */
public class StateSource {
    /**
     * Copy-on-write: notifyListeners walks a snapshot, so a listener added during dispatch is kept
     * but does not hear the current notification.
     */
    private final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void notifyListeners(ListenerAction action) {
        for (StateListener listener : listeners) {
            action.dispatch(listener, this);
        }
    }
}
