/*
 * A static entry point that returns a fresh ContextBuilder on each call; it is never instantiated.
 */
package transport;

import shared.ContextBuilder;

public final class TransportContexts {
    private TransportContexts() {
    }

    public static ContextBuilder builder() {
        return new ContextBuilder();
    }
}
