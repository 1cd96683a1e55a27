/*
 * Callback invoked once per message published on the Topic it was added to.
 */
package pro.alvetro.domain.stegocast;

/**
 * Receives the messages published on a topic.
 */
public interface TopicListener<M> {

    void onMessage(M message);
}
