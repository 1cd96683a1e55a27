/*
 * Input channel type data carrying only a name; its identifier and owning virtual-device
 * identifier are kept by ComponentDomainElement.
 */
package pro.alvetro.domain.data;

/**
 * A group (type) of input channels of a virtual device.
 */
public class ChannelTypeIn extends ComponentDomainElement {

    private final String name;

    public ChannelTypeIn(long identifier, long virtualDeviceIdentifier, String name) {
        super(identifier, virtualDeviceIdentifier);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
