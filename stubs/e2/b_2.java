// Stand-in for the component library's Component: a registered factory (f).
package e2;

import components.InstanceFactory;
import messaging.ServiceHost;

public final class b_2 {
    public final e_2 f;

    public b_2(InstanceFactory factory) {
        this.f = factory instanceof e_2 ? (e_2) factory : container -> factory.create((ServiceHost) container);
    }
}
