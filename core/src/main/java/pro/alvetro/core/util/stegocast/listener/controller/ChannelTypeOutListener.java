/*
 * Forwards each changed ChannelTypeOut to the controller of its virtual device through
 * channelTypeOutChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.ChannelTypeOut;

public class ChannelTypeOutListener extends ComponentDomainListenerDecorator<ChannelTypeOut> {

    @Override
    public void update(Long newKey, ChannelTypeOut newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.channelTypeOutChangedExt(newVal);
    }
}
