/*
 * Hooks called with the VirtualDeviceFX on creation (initialize) and on removal (delete), reached
 * through VirtualDeviceInitializerRepository.
 */
package pro.alvetro.domain.factory;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Called when a virtual device is created (initialize) and when it is removed (delete).
 */
public interface VirtualDeviceLifeCycle {

    void initialize(VirtualDeviceFX virtualDevice);

    void delete(VirtualDeviceFX virtualDevice);
}
