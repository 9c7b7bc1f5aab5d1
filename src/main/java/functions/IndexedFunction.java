package functions;

/**
 * Function chosen by kind; kind 6 is the pool resetter that hands the instance back unchanged.
 */
public final class IndexedFunction implements ValueFunction {
    public final int kind;

    public IndexedFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        // The identity for every kind: apply(x) returns x itself.
        return value;
    }
}
