/*
 * Forwards each changed ChannelIn to the controller of its virtual device through
 * channelInChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.ChannelIn;

public class ChannelInListener extends ComponentDomainListenerDecorator<ChannelIn> {

    @Override
    public void update(Long newKey, ChannelIn newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.channelInChangedExt(newVal);
    }
}
