// Stand-in for the reactive library's obfuscated value-consumer interface.
package K2;

public interface a_2 {
    void e(Object value);
}
