// Stand-in for the reactive library's behaviour subject: holds the latest value and tells observers.
package b3;

import functions.ValueConsumer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    private volatile Object value;
    private final List<ValueConsumer> observers = new CopyOnWriteArrayList<>();

    public b_2(Object initial) {
        value = initial;
    }

    public Object c0() {
        return value;
    }

    public void h(Object next) {
        value = next;
        for (ValueConsumer observer : observers) {
            try {
                observer.accept(next);
            } catch (Exception e) {
                hooks.ErrorHooks.reportUndeliverable(e);
            }
        }
    }

    /**
     * Observers can never be removed in this stub, unlike the library's subject, whose
     * subscriptions can be disposed.
     */
    public void subscribe(ValueConsumer observer) {
        observers.add(observer);
        try {
            observer.accept(value);
        } catch (Exception e) {
            hooks.ErrorHooks.reportUndeliverable(e);
        }
    }
}
