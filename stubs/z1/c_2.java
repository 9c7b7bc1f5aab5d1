// Stand-in for the task library's OnCompleteListener.
package z1;

public interface c_2 {
    void g(m_2 task);
}
