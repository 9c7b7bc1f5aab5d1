// Stand-in for the event store's database function.
package b1;

public interface f_2 {
    Object f(Object database);
}
