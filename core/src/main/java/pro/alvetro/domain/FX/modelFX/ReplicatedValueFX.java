/*
 * Each replicated value registers itself by string identifier, not by the shared numeric counter,
 * stays findable until remove, and takes values from the network on the FX thread.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import pro.alvetro.domain.data.ReplicatedValue;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * FX mirror of a replicated value, registered under its string identifier; in sync until forced
 * offline.
 */
public class ReplicatedValueFX {

    private static final Map<String, ReplicatedValueFX> registry = new ConcurrentHashMap<>();

    private final String stringIdentifier;
    private final ObjectProperty<Object> value;
    /**
     * Volatile, so a change made on one thread is seen by isSync on any other; nothing here sets
     * it back to true.
     */
    private volatile boolean sync = true;

    public ReplicatedValueFX(String stringIdentifier, Object value) {
        this.stringIdentifier = stringIdentifier;
        this.value = new SimpleObjectProperty<>(value);
        // A second value with the same string identifier replaces the first in the registry.
        registry.put(stringIdentifier, this);
    }

    public static ReplicatedValueFX find(String stringIdentifier) {
        return registry.get(stringIdentifier);
    }

    public boolean isSync() {
        return sync;
    }

    public void forceOffline() {
        sync = false;
    }

    /**
     * Unregisters this value, so it is no longer found.
     */
    public void remove() {
        // The two-argument remove deletes the entry only while it still maps to this object, so an
        // older value cannot unregister its replacement.
        registry.remove(stringIdentifier, this);
    }

    public void updateFromNetwork(ReplicatedValue replicatedValue) {
        ThreadHelper.moveToFXThread(() -> value.set(replicatedValue.getValue()));
    }
}
