// Stand-in for the push SDK's merged component-container / websocket-listener base type.
package w2;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks components up by class; a subclass that listens to a websocket overrides the listener
 * callbacks it inherits.
 */
public abstract class p_2 extends okhttp3.WebSocketListener {
    public final Map<Class, Object> components = new HashMap<>();

    public Object a(Class type) {
        Object component = components.get(type);
        if (component == null) {
            throw new IllegalArgumentException("No component for " + type.getName());
        }
        return component;
    }
}
