/*
 * Forwards Property map updates to the GUI: the key finds the matching PropertyFX, which applies
 * the new value via updateFromNetwork.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.data.Property;

public class PropertyListener extends ComponentDomainListenerDecorator<Property> {

    @Override
    public void update(Long newKey, Property newVal) {
        PropertyFX propertyFX = PropertyFX.find(newKey);
        propertyFX.updateFromNetwork(newVal);
    }
}
