/*
 * Forwards each changed DirectOut to the controller of its virtual device through
 * directOutChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.DirectOut;

public class DirectOutListener extends ComponentDomainListenerDecorator<DirectOut> {

    @Override
    public void update(Long newKey, DirectOut newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.directOutChangedExt(newVal);
    }
}
