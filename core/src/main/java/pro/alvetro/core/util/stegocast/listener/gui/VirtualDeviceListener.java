/*
 * Forwards VirtualDevice map updates to the GUI: the key finds the matching VirtualDeviceFX, which
 * then applies the new value via updateFromNetwork.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.VirtualDevice;

public class VirtualDeviceListener extends ComponentDomainListenerDecorator<VirtualDevice> {

    @Override
    public void update(Long newKey, VirtualDevice newVal) {
        VirtualDeviceFX inRepo = VirtualDeviceFX.find(newKey);
        inRepo.updateFromNetwork(newVal);
    }
}
