/*
 * Direct-output data carrying a name; its identifier and owning virtual-device identifier are kept
 * by ComponentDomainElement.
 */
package pro.alvetro.domain.data;

/**
 * The direct output of a virtual device.
 */
public class DirectOut extends ComponentDomainElement {

    private final String name;

    public DirectOut(long identifier, long virtualDeviceIdentifier, String name) {
        super(identifier, virtualDeviceIdentifier);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
