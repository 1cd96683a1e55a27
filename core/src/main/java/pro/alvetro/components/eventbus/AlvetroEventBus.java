/*
 * Single shared Guava EventBus; the private constructor prevents any second instance of this type.
 */
package pro.alvetro.components.eventbus;

import com.google.common.eventbus.EventBus;

/**
 * Application-wide Guava event bus. Subscribers are the @Subscribe methods of registered objects,
 * private ones included; events are delivered on the posting thread.
 */
public class AlvetroEventBus extends EventBus {

    private static final AlvetroEventBus instance = new AlvetroEventBus();

    public static AlvetroEventBus getInstance() {
        return instance;
    }

    private AlvetroEventBus() {
        // This name identifies the bus in Guava's default logging of subscriber exceptions.
        super("alvetro");
    }
}
