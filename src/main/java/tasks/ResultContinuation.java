/*
 * Turns a finished PendingResult into the next result's value, or throws.
 */
package tasks;

public interface ResultContinuation {
    Object then(PendingResult result) throws Exception;
}
