/*
 * A value consumer whose handle method passes the error on to accept.
 */
package handlers;

import functions.ValueConsumer;

public interface CallbackHandler extends ValueConsumer {
    default void handle(Throwable error) throws Exception {
        accept(error);
    }
}
