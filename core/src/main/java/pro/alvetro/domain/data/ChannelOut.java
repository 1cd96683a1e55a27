/*
 * Output-channel data carrying a name; its identifier and owning virtual-device identifier are
 * kept by ComponentDomainElement.
 */
package pro.alvetro.domain.data;

/**
 * An output channel of a virtual device.
 */
public class ChannelOut extends ComponentDomainElement {

    private final String name;

    public ChannelOut(long identifier, long virtualDeviceIdentifier, String name) {
        super(identifier, virtualDeviceIdentifier);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
