/*
 * Named property of a virtual device with an untyped Object value that callers must cast; the
 * owning device is given by the identifier kept in ComponentDomainElement.
 */
package pro.alvetro.domain.data;

/**
 * A named property value of a virtual device.
 */
public class Property extends ComponentDomainElement {

    private final String name;
    private final Object value;

    public Property(long identifier, long virtualDeviceIdentifier, String name, Object value) {
        super(identifier, virtualDeviceIdentifier);
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
