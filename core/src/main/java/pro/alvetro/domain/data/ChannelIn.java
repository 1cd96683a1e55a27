/*
 * Input-channel data carrying a name; its identifier and owning virtual-device identifier are kept
 * by ComponentDomainElement.
 */
package pro.alvetro.domain.data;

/**
 * An input channel of a virtual device.
 */
public class ChannelIn extends ComponentDomainElement {

    private final String name;

    public ChannelIn(long identifier, long virtualDeviceIdentifier, String name) {
        super(identifier, virtualDeviceIdentifier);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
