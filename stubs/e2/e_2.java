// Stand-in for the component library's factory interface; one role with components.InstanceFactory.
package e2;

import components.InstanceFactory;
import messaging.ServiceHost;

public interface e_2 extends InstanceFactory {
    Object c(w2.p_2 container);

    @Override
    default Object create(ServiceHost container) {
        return c(container);
    }
}
