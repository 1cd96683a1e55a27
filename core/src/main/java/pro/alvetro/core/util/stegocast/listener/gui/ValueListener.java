/*
 * Forwards Value map updates to the GUI: the key finds the matching ValueFX, which applies the new
 * value.
 */
package pro.alvetro.core.util.stegocast.listener.gui;

import pro.alvetro.domain.FX.modelFX.ValueFX;
import pro.alvetro.domain.data.Value;

public class ValueListener extends ComponentDomainListenerDecorator<Value> {

    @Override
    public void update(Long newKey, Value newVal) {
        ValueFX valueFX = ValueFX.find(newKey);
        valueFX.updateFromNetwork(newVal);
    }
}
