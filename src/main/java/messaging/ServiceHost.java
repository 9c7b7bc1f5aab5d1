/*
 * All registrations and lookups are synchronized on the host. start replaces the shared instance
 * held in the volatile field, and getInstance makes a bare one only if none exists yet. The a
 * method fills the inherited components map from a registered factory before delegating to the
 * superclass. setOf builds each set type once from every factory added by addToSet. pendingIntents
 * and serviceClassName are public fields that other classes use, and the wake lock permission
 * answer is cached after its first check.
 */
package messaging;

import android.content.Context;
import android.content.pm.PackageManager;

import components.InstanceFactory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's component container (each component made once, on first lookup, by its registered
 * factory) and the push service starter (intents waiting for the push service, the service's class
 * name once resolved).
 */
public final class ServiceHost extends w2.p_2 {
    private static volatile ServiceHost instance;

    public final Object pendingIntents = new ArrayDeque<android.content.Intent>();
    public Object serviceClassName;
    private Boolean wakeLockPermission;
    private final Map<Class, InstanceFactory> factories = new HashMap<>();
    private final Map<Class, List<InstanceFactory>> setFactories = new HashMap<>();
    private final Map<Class, Set> sets = new HashMap<>();

    /** Starts a new container for the app, holding its context. */
    public static ServiceHost start(Context app) {
        ServiceHost host = new ServiceHost();
        // Seeds the context under Context.class, so that type needs no factory.
        host.components.put(Context.class, app);
        instance = host;
        return host;
    }

    public static ServiceHost getInstance() {
        // Double-checked locking on the volatile field; this fallback host has no Context entry.
        if (instance == null) {
            synchronized (ServiceHost.class) {
                if (instance == null) {
                    instance = new ServiceHost();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Class type, InstanceFactory factory) {
        factories.put(type, factory);
    }

    public synchronized void addToSet(Class type, InstanceFactory factory) {
        setFactories.computeIfAbsent(type, k -> new ArrayList<>()).add(factory);
    }

    @Override
    public synchronized Object a(Class type) {
        // A type already in components, including Context, keeps its instance; a factory runs only
        // on the first lookup of its type.
        if (!components.containsKey(type) && factories.containsKey(type)) {
            components.put(type, factories.get(type).create(this));
        }
        return super.a(type);
    }

    public synchronized Set setOf(Class type) {
        Set made = sets.get(type);
        if (made == null) {
            made = new LinkedHashSet();
            List<InstanceFactory> list = setFactories.get(type);
            if (list != null) {
                for (InstanceFactory factory : list) {
                    made.add(factory.create(this));
                }
            }
            // LinkedHashSet keeps the factories' order and drops equal instances; once cached, the
            // set ignores later addToSet calls for this type.
            made = Collections.unmodifiableSet(made);
            sets.put(type, made);
        }
        return made;
    }

    public synchronized boolean hasWakeLockPermission(Context context) {
        if (wakeLockPermission == null) {
            // Checked once; the first context's answer is reused for every later caller.
            wakeLockPermission = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }
        return wakeLockPermission;
    }
}
