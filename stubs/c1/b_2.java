// Stand-in for the event store's critical section.
package c1;

public interface b_2 {
    Object b();
}
