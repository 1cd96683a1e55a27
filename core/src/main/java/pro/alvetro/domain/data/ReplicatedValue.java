/*
 * Value shared under a string key rather than a device identifier; it extends DomainElement
 * directly, so it has origin flags but no numeric identifier or owning device.
 */
package pro.alvetro.domain.data;

/**
 * A value shared under a string identifier, not tied to one virtual device.
 */
public class ReplicatedValue extends DomainElement {

    private final String stringIdentifier;
    private final Object value;

    public ReplicatedValue(String stringIdentifier, Object value) {
        this.stringIdentifier = stringIdentifier;
        this.value = value;
    }

    public String getStringIdentifier() {
        return stringIdentifier;
    }

    public Object getValue() {
        return value;
    }
}
