/*
 * Interning registry: valueOf returns one shared instance per distinct name, so instances compare
 * correctly with ==, and toString gives the name back.
 */
package pro.alvetro.domain.tab;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of tab names. A class, not an enum, so that valueOf accepts any name (also "").
 */
public class TabNames {
    private static final Map<String, TabNames> names = new ConcurrentHashMap<>();

    private final String name;

    private TabNames(String name) {
        this.name = name;
    }

    /**
     * Returns the one TabNames of this name, registering it on first use.
     */
    public static TabNames valueOf(String name) {
        // computeIfAbsent makes concurrent first calls for a name agree on one instance; a null
        // name throws NullPointerException.
        return names.computeIfAbsent(name, TabNames::new);
    }

    @Override
    public String toString() {
        return name;
    }
}
