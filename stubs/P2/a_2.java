// Stand-in for the no-argument callback run once the push token fetch has finished.
package P2;

public interface a_2 {
    void b();
}
