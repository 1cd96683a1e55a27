/*
 * Publish/subscribe channel that calls each listener synchronously in registration order; a
 * message published with no listeners is lost.
 */
package pro.alvetro.domain.stegocast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message topic: every published message goes to every listener.
 */
public class Topic<M> {

    private final List<TopicListener<M>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(TopicListener<M> listener) {
        listeners.add(listener);
    }

    public void publish(M message) {
        // Iterates a snapshot, so a listener added during publish first hears the next message.
        listeners.forEach(listener -> listener.onMessage(message));
    }

    /*package*/ void clear() {
        listeners.clear();
    }
}
