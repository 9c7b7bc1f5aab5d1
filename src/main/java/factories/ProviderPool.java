package factories;

import app.rx.core.Provider;
import app.rx.core.ReleasableProvider;
import functions.IndexedFunction;
import pools.SizedPool;

/**
 * Hands out a pooled instance, or a new one from the provider, and takes instances back after
 * resetting them. An instance that carries a ReleaseGuard is marked released while it sits in the
 * pool, so use after release fails with "Already released".
 */
public final class ProviderPool {
    public final SizedPool pool;
    public final Provider provider;
    public final IndexedFunction resetter;

    public ProviderPool(SizedPool pool, Provider provider, IndexedFunction resetter) {
        this.pool = pool;
        this.provider = provider;
        this.resetter = resetter;
    }

    public Object acquire() {
        Object instance = pool.acquire();
        // A null from the pool means a new instance is made.
        if (instance == null) {
            instance = provider.value();
        }
        if (instance instanceof ReleasableProvider) {
            ((ReleasableProvider) instance).create().released = false;
        }
        return instance;
    }

    public boolean release(Object instance) {
        if (instance instanceof ReleasableProvider) {
            ((ReleasableProvider) instance).create().released = true;
        }
        // Returns what the pool reports; the instance stays marked released either way.
        return pool.release(resetter.apply(instance));
    }
}
