/*
 * Base of domain data tied to one virtual device: a fixed identifier and owning virtual-device
 * identifier, plus a mutable updateFromController flag alongside the two origin flags inherited
 * from DomainElement.
 */
package pro.alvetro.domain.data;

/**
 * Domain data that belongs to one virtual device.
 */
public abstract class ComponentDomainElement extends DomainElement {

    private final long identifier;
    private final long virtualDeviceIdentifier;
    /**
     * Defaults to false; unlike the identifiers it can change after construction.
     */
    private boolean updateFromController;

    protected ComponentDomainElement(long identifier, long virtualDeviceIdentifier) {
        this.identifier = identifier;
        this.virtualDeviceIdentifier = virtualDeviceIdentifier;
    }

    public long getIdentifier() {
        return identifier;
    }

    public long getVirtualDeviceIdentifier() {
        return virtualDeviceIdentifier;
    }

    public boolean isUpdateFromController() {
        return updateFromController;
    }

    public void setUpdateFromController(boolean updateFromController) {
        this.updateFromController = updateFromController;
    }
}
