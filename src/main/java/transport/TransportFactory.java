package transport;

import messaging.ServiceHost;

/** Hands out transports that log events to one backend. */
public final class TransportFactory {
    public final ServiceHost container;
    public final String backendName;

    public TransportFactory(ServiceHost container, String backendName) {
        this.container = container;
        this.backendName = backendName;
    }

    /**
     * A new transport on each call; all of them share this factory's container and backend name.
     */
    public EventTransport getTransport(String name) {
        return new EventTransport(this, name);
    }
}
