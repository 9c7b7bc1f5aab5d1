/*
 * Callback that receives one value at a time through accept.
 */
package app.rx.core;

public interface Sink {
    void accept(Object value);
}
