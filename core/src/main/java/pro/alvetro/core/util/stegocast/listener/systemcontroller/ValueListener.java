/*
 * Routes Long-keyed Value changes to system controllers, using the inherited filter and dispatch.
 */
package pro.alvetro.core.util.stegocast.listener.systemcontroller;

import pro.alvetro.domain.data.Value;

public class ValueListener extends DomainElementListenerDecorator<Long, Value> {

}
