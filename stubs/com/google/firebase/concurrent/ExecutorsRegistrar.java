// Stand-in for the push SDK's executors registrar: lazily made, shared scheduled executors.
package com.google.firebase.concurrent;

import components.LazyValue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorsRegistrar {
    /** Container keys of the executors. */
    public @interface Background {
    }

    public @interface Lite {
    }

    public @interface Blocking {
    }

    /**
     * No executor is made for this key here; the library's registrar gives one running on the main
     * thread.
     */
    public @interface Ui {
    }

    public static final LazyValue a = new LazyValue(() -> pool("Background", 4));
    public static final LazyValue b = new LazyValue(() -> pool("Lite", 2));
    public static final LazyValue c = new LazyValue(() -> pool("Blocking", 4));

    private ExecutorsRegistrar() {
    }

    private static ScheduledExecutorService pool(String name, int threads) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newScheduledThreadPool(threads, run -> {
            Thread t = new Thread(run, "Firebase " + name + " Thread #" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }
}
