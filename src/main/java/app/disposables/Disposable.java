/*
 * Anything that can be cancelled or released through a single dispose call.
 */
package app.disposables;

public interface Disposable {
    void dispose();
}
