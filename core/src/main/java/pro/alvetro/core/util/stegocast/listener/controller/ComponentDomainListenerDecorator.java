/*
 * Provides the shared filter for the map listeners that pass component-domain changes on to device
 * controllers.
 */
package pro.alvetro.core.util.stegocast.listener.controller;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.data.ComponentDomainElement;
import pro.alvetro.domain.stegocast.MapListener;

public abstract  class ComponentDomainListenerDecorator <V extends ComponentDomainElement> implements MapListener<Long, V> {
    @Override
    public boolean isInteresting(V value) {
        if (value == null){
            return false;
        }
        // Changes marked as coming from the controller are skipped, so they are not sent back to
        // it.
        if (value.isUpdateFromController()){
            return false;
        }
        long virtualDeviceId = value.getVirtualDeviceIdentifier();

        // Only values whose virtual device has a registered controller pass, and subclasses call
        // that controller without checking it again.
        Controller controller = ControllerService.getController(virtualDeviceId);
        return controller != null;
    }
}
