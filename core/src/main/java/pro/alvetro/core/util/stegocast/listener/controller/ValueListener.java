/*
 * Forwards each changed Value to the controller of its virtual device through valueChangedExt;
 * update calls that controller without a null check, and the inherited isInteresting rejects
 * values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.Value;

public class ValueListener extends ComponentDomainListenerDecorator<Value> {

    @Override
    public void update(Long newKey, Value newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.valueChangedExt(newVal);
    }
}
