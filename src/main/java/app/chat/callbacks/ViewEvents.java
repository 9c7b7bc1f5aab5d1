package app.chat.callbacks;

import functions.ValueConsumer;
import hooks.ErrorHooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One-off events for the screen (errors to show, requests from the server). */
public final class ViewEvents {
    /**
     * Copy-on-write, so observers can be added or removed while emit iterates.
     */
    public final List<ValueConsumer> observers = new CopyOnWriteArrayList<>();

    public void emit(Object event) {
        for (ValueConsumer observer : observers) {
            try {
                // One failing observer does not stop the rest; its exception goes to the
                // undeliverable hook.
                observer.accept(event);
            } catch (Exception e) {
                ErrorHooks.reportUndeliverable(e);
            }
        }
    }
}
