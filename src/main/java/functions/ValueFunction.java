/*
 * Maps one value to another, and may throw any exception while doing so.
 */
package functions;

public interface ValueFunction {
    Object apply(Object value) throws Exception;
}
