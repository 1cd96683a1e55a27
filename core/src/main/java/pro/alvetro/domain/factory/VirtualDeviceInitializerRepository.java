/*
 * Eager singleton that forwards a VirtualDeviceFX's creation and removal to the injected
 * VirtualDeviceLifeCycle.
 */
package pro.alvetro.domain.factory;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Domain holder of the VirtualDeviceLifeCycle implementation.
 */
public class VirtualDeviceInitializerRepository {

    private static final VirtualDeviceInitializerRepository instance = new VirtualDeviceInitializerRepository();

    private VirtualDeviceLifeCycle implementation;

    public static VirtualDeviceInitializerRepository getInstance() {
        return instance;
    }

    /**
     * A later call replaces the implementation for all following calls.
     */
    public void setImplementation(VirtualDeviceLifeCycle implementation) {
        this.implementation = implementation;
    }

    public void initialize(VirtualDeviceFX virtualDevice) {
        // setImplementation must run first; with no implementation set, initialize and delete
        // throw NullPointerException.
        implementation.initialize(virtualDevice);
    }

    public void delete(VirtualDeviceFX virtualDevice) {
        implementation.delete(virtualDevice);
    }
}
