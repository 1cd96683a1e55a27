package stub.bridgemanager;

import org.apache.logging.log4j.LogManager;
import org.pf4j.Extension;
import pro.alvetro.api.device.DomainFXTrigger;
import pro.alvetro.domain.FX.modelFX.PropertyFX;

/**
 * Stand-in plug-in: a trigger on the device's properties. Once the property's trigger is enabled,
 * each later change of its value is logged.
 */
@Extension
public class BridgeManagerTrigger implements DomainFXTrigger<PropertyFX> {

    @Override
    public Class<PropertyFX> getClazz() {
        return PropertyFX.class;
    }

    @Override
    public void manage(PropertyFX property) {
        property.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (property.isTriggerEnabled()) {
                LogManager.getLogger().info("Trigger: " + property.getName() + " = " + newValue);
            }
        });
    }
}
