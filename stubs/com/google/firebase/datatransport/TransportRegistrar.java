// Stand-in for the push SDK's transport registrar: transport factories for its three backends.
package com.google.firebase.datatransport;

import messaging.ServiceHost;
import transport.TransportFactory;

public final class TransportRegistrar {
    /** Container keys of the two non-default factories. */
    public @interface LegacyBackend {
    }

    public @interface Backend {
    }

    private TransportRegistrar() {
    }

    public static Object a(ServiceHost container) {
        return new TransportFactory(container, "backend");
    }

    public static Object b(ServiceHost container) {
        return new TransportFactory(container, "legacy");
    }

    public static Object c(ServiceHost container) {
        return new TransportFactory(container, "cct");
    }
}
