/*
 * Produces a ReleaseGuard through its single create method.
 */
package app.rx.core;

public interface ReleasableProvider {
    ReleaseGuard create();
}
