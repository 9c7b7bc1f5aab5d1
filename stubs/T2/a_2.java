// Stand-in for the reactive library's single-value emitter (a = success, b = error).
package T2;

public interface a_2 {
    void a(Object value);

    void b(Throwable error);
}
