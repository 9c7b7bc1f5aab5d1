package exceptions;

/** Two errors that occurred together; the second is attached as suppressed. */
public final class CombinedException extends RuntimeException {
    public CombinedException(Throwable first, Throwable second) {
        // The first error is the cause and shows in the message; the second shows only in the
        // suppressed list.
        super(first);
        addSuppressed(second);
    }
}
