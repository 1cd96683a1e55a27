/*
 * Mirror of a single unnamed device value; it is registered by its base class and takes each
 * network value on the FX thread.
 */
package pro.alvetro.domain.FX.modelFX;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import pro.alvetro.domain.data.Value;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * FX mirror of a device value.
 */
public class ValueFX extends ComponentDomainElementFX {

    private final ObjectProperty<Object> value;

    public ValueFX(long virtualDeviceIdentifier, Object value) {
        super(virtualDeviceIdentifier);
        this.value = new SimpleObjectProperty<>(value);
    }

    public static ValueFX find(Long identifier) {
        return lookup(identifier, ValueFX.class);
    }

    public void updateFromNetwork(Value newValue) {
        // Only the wrapped value of the network object is kept, not the object itself.
        ThreadHelper.moveToFXThread(() -> value.set(newValue.getValue()));
    }
}
