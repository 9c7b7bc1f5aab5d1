package pools;

/**
 * Keeps at most a fixed number of released instances for reuse.
 */
public final class SizedPool {
    private final Object[] items;
    private int size;

    public SizedPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxSize];
    }

    /** The last released instance, or null when the pool is empty. */
    public synchronized Object acquire() {
        if (size == 0) {
            return null;
        }
        // Last in, first out. The slot is cleared so the pool keeps no second reference.
        Object item = items[--size];
        items[size] = null;
        return item;
    }

    /** False when the pool is full and the instance is dropped. */
    public synchronized boolean release(Object instance) {
        // Identity check: releasing an instance that is already held throws, so one instance is
        // never handed out twice.
        for (int i = 0; i < size; i++) {
            if (items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        // When the pool is full the instance is not kept.
        if (size == items.length) {
            return false;
        }
        items[size++] = instance;
        return true;
    }
}
