/*
 * Forwards each changed VirtualDevice to the controller of that device through
 * virtualDeviceChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.VirtualDevice;

public class VirtualDeviceListener extends ComponentDomainListenerDecorator<VirtualDevice> {

    @Override
    public void update(Long newKey, VirtualDevice newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.virtualDeviceChangedExt(newVal);
    }



}
