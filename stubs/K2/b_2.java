// Stand-in for the reactive library's obfuscated action interface.
package K2;

public interface b_2 {
    void run();
}
