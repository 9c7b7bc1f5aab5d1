// Stand-in for the event store's persisted event (a = row id, b = context, c = event).
package b1;

public final class b_2 {
    public final long a;
    public final U0.j_2 b;
    public final U0.i_2 c;

    public b_2(long id, U0.j_2 context, U0.i_2 event) {
        a = id;
        b = context;
        c = event;
    }
}
