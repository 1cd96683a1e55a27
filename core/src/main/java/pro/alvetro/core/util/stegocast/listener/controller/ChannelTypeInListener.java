/*
 * Forwards each changed ChannelTypeIn to the controller of its virtual device through
 * channelTypeInChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.ChannelTypeIn;

public class ChannelTypeInListener extends ComponentDomainListenerDecorator<ChannelTypeIn> {

    @Override
    public void update(Long newKey, ChannelTypeIn newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.channelTypeInChangedExt(newVal);
    }
}
