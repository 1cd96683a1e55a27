/*
 * Forwards each changed Property to the controller of its virtual device through
 * propertyChangedExt; update calls that controller without a null check, and the inherited
 * isInteresting rejects values that have no controller.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.Property;

public class PropertyListener extends ComponentDomainListenerDecorator<Property> {

    @Override
    public void update(Long newKey, Property newVal) {
        final long virtualDeviceId = newVal.getVirtualDeviceIdentifier();
        final Controller controller = ControllerService.getController(virtualDeviceId);
        controller.propertyChangedExt(newVal);
    }
}
