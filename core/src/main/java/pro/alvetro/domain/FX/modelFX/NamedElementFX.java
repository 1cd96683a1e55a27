/*
 * Adds a name property to the element base; subclasses pass network names to updateName, which
 * applies them on the FX thread.
 */
package pro.alvetro.domain.FX.modelFX;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import pro.alvetro.domain.utils.ThreadHelper;

/**
 * Base of the FX mirrors whose data is a name: channels, channel types and the direct out.
 */
public abstract class NamedElementFX extends ComponentDomainElementFX {

    private final StringProperty name;

    protected NamedElementFX(long virtualDeviceIdentifier, String name) {
        super(virtualDeviceIdentifier);
        this.name = new SimpleStringProperty(name);
    }

    /**
     * Applies a name reported from the network, on the FX thread.
     */
    protected void updateName(String newName) {
        // Moving the write keeps every change of the name on the FX thread, whichever thread the
        // update came from.
        ThreadHelper.moveToFXThread(() -> name.set(newName));
    }
}
