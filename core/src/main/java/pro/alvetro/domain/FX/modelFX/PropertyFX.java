/*
 * Mirrors one named device property in an observable value: the constructor and setValue push the
 * value into the stegocast property map, while updateFromNetwork changes only the local value.
 */
package pro.alvetro.domain.FX.modelFX;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.stegocast.StegoCastRepository;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * FX mirror of a device property. A value set here is also put into the stegocast property map
 * as a GUI update, so it reaches the device's controller.
 */
public class PropertyFX extends ComponentDomainElementFX {

    private final String name;
    private final ObjectProperty<Object> value;

    public PropertyFX(long virtualDeviceIdentifier, String name, Object value) {
        super(virtualDeviceIdentifier);
        this.name = name;
        this.value = new SimpleObjectProperty<>(value);
        // Pushing at once means a new property is in the property map under its identifier from
        // the start.
        push();
    }

    public static PropertyFX find(Long identifier) {
        return lookup(identifier, PropertyFX.class);
    }

    public String getName() {
        return name;
    }

    public ObjectProperty<Object> valueProperty() {
        return value;
    }

    public Object getValue() {
        return value.get();
    }

    /**
     * The value cast to the given type.
     */
    public Object getValue(Class<?> type) {
        // A value that is not of the type makes this throw ClassCastException; null passes.
        return type.cast(value.get());
    }

    public void setValue(Object newValue) {
        ThreadHelper.moveToFXThread(() -> value.set(newValue));
        push();
    }

    /**
     * Puts the current value into the stegocast property map, flagged as a GUI update.
     */
    /*package*/ void push() {
        Property property = new Property(getIdentifier(), getVirtualDeviceIdentifier(), name, value.get());
        property.setGUIUpdate(true);
        // Keyed by the element identifier, so each push replaces the earlier entry of the same
        // property rather than adding another.
        StegoCastRepository.getInstance().getPropertyMap().put(getIdentifier(), property);
    }

    public void updateFromNetwork(Property property) {
        // No push here, so a value that came from the network is not put back into the map as a
        // GUI update.
        ThreadHelper.moveToFXThread(() -> value.set(property.getValue()));
    }
}
