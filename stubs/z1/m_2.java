// Stand-in for the task library's Task (h = isSuccessful, e = getException, f = getResult).
package z1;

public abstract class m_2 {
    public abstract boolean h();

    public abstract Exception e();

    public abstract Object f();
}
