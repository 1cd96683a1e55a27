/*
 * Shared filter for the GUI listeners over Long-keyed component elements, so subclasses only
 * supply update. A value is accepted when its parent is synced and the change did not come from
 * the GUI.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ComponentDomainElementFX;
import pro.alvetro.domain.data.ComponentDomainElement;
import pro.alvetro.domain.stegocast.MapListener;

public abstract class ComponentDomainListenerDecorator<V extends ComponentDomainElement> implements MapListener<Long, V> {

    @Override
    public boolean isInteresting(V value) {
        if(value == null) return false;

        Boolean parentIsSync = ComponentDomainElementFX.parentIsSync(value);
        boolean guiUpdate = value.isGUIUpdate();

        // Example: a synced parent with the GUI flag false gives true, while an unsynced parent or
        // a GUI-made change gives false.
        return parentIsSync && !guiUpdate;
    }
}
