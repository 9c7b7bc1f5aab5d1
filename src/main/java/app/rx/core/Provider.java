/*
 * Supplies a value on demand through one no-argument method.
 */
package app.rx.core;

public interface Provider {
    Object value();
}
