// Stands in for Glide's Lifecycle: an application-wide lifecycle that is always started.
package I0;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class g implements Lifecycle {
    private final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }
}
