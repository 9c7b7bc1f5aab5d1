/*
 * Takes one value, and may throw any exception while doing so.
 */
package functions;

public interface ValueConsumer {
    void accept(Object value) throws Exception;
}
