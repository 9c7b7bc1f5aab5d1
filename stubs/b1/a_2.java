// Stand-in for the event store's configuration (b = most events loaded per batch).
package b1;

public final class a_2 {
    public final int b;

    public a_2(int loadBatchSize) {
        b = loadBatchSize;
    }
}
