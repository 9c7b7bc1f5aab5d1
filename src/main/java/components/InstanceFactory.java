/*
 * Makes an object, given the service host it is created for.
 */
package components;

import messaging.ServiceHost;

public interface InstanceFactory {
    Object create(ServiceHost container);
}
