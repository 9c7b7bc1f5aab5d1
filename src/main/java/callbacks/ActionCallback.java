/*
 * A value consumer whose onValue simply calls accept with the value.
 */
package callbacks;

import functions.ValueConsumer;

public interface ActionCallback extends ValueConsumer {
    default void onValue(Object value) throws Exception {
        accept(value);
    }
}
