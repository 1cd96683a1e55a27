/*
 * Untyped value of one virtual-device element; its identifier and owning virtual-device identifier
 * are kept by ComponentDomainElement.
 */
package pro.alvetro.domain.data;

/**
 * A value reported by (or sent to) a virtual device.
 */
public class Value extends ComponentDomainElement {

    private final Object value;

    public Value(long identifier, long virtualDeviceIdentifier, Object value) {
        super(identifier, virtualDeviceIdentifier);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
