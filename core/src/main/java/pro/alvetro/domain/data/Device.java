/*
 * Serializable record of a physical device, its virtual-device identifier and reachability. It
 * extends neither DomainElement nor ComponentDomainElement, so it carries no update-origin flags,
 * and all three fields are final.
 */
package pro.alvetro.domain.data;

import java.io.Serializable;

/**
 * A physical device and whether it is reachable.
 */
public class Device implements Serializable {

    private final long identifier;
    private final long virtualDeviceIdentifier;
    private final boolean online;

    public Device(long identifier, long virtualDeviceIdentifier, boolean online) {
        this.identifier = identifier;
        this.virtualDeviceIdentifier = virtualDeviceIdentifier;
        this.online = online;
    }

    public long getIdentifier() {
        return identifier;
    }

    public long getVirtualDeviceIdentifier() {
        return virtualDeviceIdentifier;
    }

    public boolean isOnline() {
        return online;
    }
}
