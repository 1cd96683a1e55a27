/*
 * Gives every FX element a unique identifier from one shared counter and an entry in a static
 * registry, so the subclasses' find methods resolve identifiers back to objects; unregisterAll
 * drops all the elements of one virtual device.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import pro.alvetro.domain.data.ComponentDomainElement;

/**
 * Base of the FX mirrors of a virtual device's elements. Every element registers itself under a
 * new identifier (one counter for all FX objects), so it can be found by the map key.
 */
public abstract class ComponentDomainElementFX {

    /**
     * Shared with DeviceFX and VirtualDeviceFX through newIdentifier, so no two FX objects get the
     * same number; the first identifier handed out is 1.
     */
    private static final AtomicLong identifiers = new AtomicLong();
    private static final Map<Long, ComponentDomainElementFX> registry = new ConcurrentHashMap<>();

    private final long identifier;
    private final long virtualDeviceIdentifier;
    private boolean triggerEnabled;

    protected ComponentDomainElementFX(long virtualDeviceIdentifier) {
        this.identifier = newIdentifier();
        this.virtualDeviceIdentifier = virtualDeviceIdentifier;
        // Every element is registered as it is built and stays registered until unregisterAll
        // removes the elements of its virtual device.
        registry.put(identifier, this);
    }

    /*package*/ static long newIdentifier() {
        return identifiers.incrementAndGet();
    }

    /*package*/ static <T extends ComponentDomainElementFX> T lookup(Long identifier, Class<T> type) {
        // Returns null for an unknown identifier, because casting null succeeds; an element of
        // another subclass makes the cast throw ClassCastException.
        return type.cast(registry.get(identifier));
    }

    /*package*/ static void unregisterAll(long virtualDeviceIdentifier) {
        registry.values().removeIf(element -> element.virtualDeviceIdentifier == virtualDeviceIdentifier);
    }

    /**
     * True when the element's virtual device is registered and online.
     */
    public static Boolean parentIsSync(ComponentDomainElement element) {
        VirtualDeviceFX parent = VirtualDeviceFX.find(element.getVirtualDeviceIdentifier());
        return parent != null && parent.isSync();
    }

    public long getIdentifier() {
        return identifier;
    }

    public long getVirtualDeviceIdentifier() {
        return virtualDeviceIdentifier;
    }

    /**
     * Lets the element's plug-in trigger act on later changes.
     */
    public void enableTrigger() {
        triggerEnabled = true;
    }

    public boolean isTriggerEnabled() {
        return triggerEnabled;
    }
}
