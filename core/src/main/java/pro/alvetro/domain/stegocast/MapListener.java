/*
 * StegoMap calls update only for values that isInteresting accepts, but calls remove for every
 * removal regardless; remove gets the old value, not the key.
 */
package pro.alvetro.domain.stegocast;

/**
 * Listener of a stegocast map: filters each put (isInteresting), applies it (update) and hears
 * removals (remove, ignored unless overridden).
 */
public interface MapListener<K, V> {

    boolean isInteresting(V value);

    void update(K key, V value);

    default void remove(V removed) {
    }
}
