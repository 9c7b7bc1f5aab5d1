/*
 * Builds a ProviderPool from a SizedPool of the given size, the provider, and one executor shared
 * by every pool.
 */
package app.rx.core;

import factories.ProviderPool;

import functions.IndexedFunction;

import pools.SizedPool;

public abstract class Observables {
    public static final IndexedFunction executor = new IndexedFunction(6);

    public static ProviderPool create(int i, Provider provider) {
        return new ProviderPool(new SizedPool(i), provider, executor);
    }
}
