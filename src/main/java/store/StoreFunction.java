package store;

/** A database function under its readable name; one role with b1.f_2. */
public interface StoreFunction extends b1.f_2 {
    Object apply(Object database);

    /**
     * Forwards to apply, so implementations write only apply.
     */
    @Override
    default Object f(Object database) {
        return apply(database);
    }
}
