/*
 * Virtual device record with a device type, a name and one of three states.
 */
package pro.alvetro.domain.data;

/**
 * A virtual device; its virtual-device identifier is its own identifier.
 */
public class VirtualDevice extends ComponentDomainElement {

    public enum State { ONLINE, OFFLINE, VIRTUAL }

    private final String deviceType;
    private final String name;
    private final State state;

    public VirtualDevice(long identifier, String deviceType, String name, State state) {
        // Passes its own identifier twice, so getVirtualDeviceIdentifier equals getIdentifier and
        // lookups by owning device also match the device itself.
        super(identifier, identifier);
        this.deviceType = deviceType;
        this.name = name;
        this.state = state;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }
}
