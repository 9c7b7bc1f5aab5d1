package errors;

public final class FatalErrors {
    private FatalErrors() {
    }

    /** Rethrows errors that no handler should swallow. */
    public static void throwIfFatal(Throwable t) {
        // VirtualMachineError (for example OutOfMemoryError) and LinkageError are rethrown;
        // anything else returns for the caller to handle.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
