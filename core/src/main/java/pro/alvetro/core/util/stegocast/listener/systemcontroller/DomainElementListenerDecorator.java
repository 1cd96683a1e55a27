/*
 * Base listener that passes domain map changes to every registered SystemController. It skips null
 * values and values marked as updates from a system controller, and subclasses only fix the key
 * and value types.
 */
package pro.alvetro.core.util.stegocast.listener.systemcontroller;

import pro.alvetro.api.SystemController;
import pro.alvetro.components.systemcontroller.SystemControllerRepository;
import pro.alvetro.domain.data.DomainElement;
import pro.alvetro.domain.stegocast.MapListener;

public abstract class DomainElementListenerDecorator<K, V extends DomainElement> implements MapListener<K, V> {

    @Override
    public boolean isInteresting(V value) {
        if (value == null) return false;

        return !value.isUpdateFromSystemController();
    }

    public boolean workWithClones() {
        return false;
    }

    @Override
    public void update(K newKey, V newVal) {
        SystemControllerRepository instance = SystemControllerRepository.getInstance();

        // Each controller gets the runtime class of the value along with the key and the value.
        for (SystemController systemController : instance.getAll()) {
            systemController.handle(newVal.getClass(), newKey, newVal);
        }
    }
}
