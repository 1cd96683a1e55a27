/*
 * Forwards each changed ChannelOut to the controller of its virtual device through
 * channelOutChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.ChannelOut;

public class ChannelOutListener extends ComponentDomainListenerDecorator<ChannelOut> {

    @Override
    public void update(Long newKey, ChannelOut newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.channelOutChangedExt(newVal);
    }
}
