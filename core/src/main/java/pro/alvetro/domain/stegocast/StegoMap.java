/*
 * Concurrent map that notifies its listeners synchronously, on the caller's thread and in
 * registration order.
 */
package pro.alvetro.domain.stegocast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map of one kind of domain data whose listeners hear every put and remove.
 */
public class StegoMap<K, V> {

    private final Map<K, V> map = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so listeners may be added during a notification; the running loop keeps its
     * snapshot.
     */
    private final List<MapListener<K, V>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(MapListener<K, V> listener) {
        listeners.add(listener);
    }

    /**
     * Stores the value, then hands it to every listener that finds it interesting.
     */
    public void put(K key, V value) {
        // Stored before notifying, so a listener that reads the map already sees the new value. An
        // exception from a listener stops the later ones and reaches the caller.
        map.put(key, value);
        for (MapListener<K, V> listener : listeners) {
            if (listener.isInteresting(value)) {
                listener.update(key, value);
            }
        }
    }

    public V remove(K key) {
        V old = map.remove(key);
        // Removing an absent key notifies nobody and returns null.
        if (old != null) {
            listeners.forEach(listener -> listener.remove(old));
        }
        return old;
    }

    /*package*/ void clear() {
        listeners.clear();
        map.clear();
    }
}
