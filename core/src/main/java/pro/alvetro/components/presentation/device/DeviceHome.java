/*
 * A vertical box that remembers the virtual device it was made for; it adds no children itself, so
 * whatever builds it fills it.
 */
package pro.alvetro.components.presentation.device;

import javafx.scene.layout.VBox;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * The GUI 'home' view of one device, built by its DeviceGUIExtension.
 */
public class DeviceHome extends VBox {

    private final VirtualDeviceFX virtualDeviceFX;

    public DeviceHome(VirtualDeviceFX virtualDeviceFX) {
        this.virtualDeviceFX = virtualDeviceFX;
    }

    public VirtualDeviceFX getVirtualDeviceFX() {
        return virtualDeviceFX;
    }
}
