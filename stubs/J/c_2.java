// Stand-in for the fragment library's cancel listener.
package J;

public interface c_2 {
    void d();
}
