/*
 * Routes String-keyed ReplicatedValue changes to system controllers, using the base class's filter
 * and dispatch.
 */
package pro.alvetro.core.util.stegocast.listener.systemcontroller;

import pro.alvetro.domain.data.ReplicatedValue;

public class ReplicatedValueListener extends DomainElementListenerDecorator<String, ReplicatedValue> {
}
