/*
 * Captures, at construction, the current value of every property of every virtual device in the
 * project; recall writes those values back through each PropertyFX.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.LinkedHashMap;
import java.util.Map;

import pro.alvetro.components.preferences.AlvetroPreferencesFacade;

/**
 * A named snapshot of the property values of the project's devices, taken when it is created.
 */
public class GlobalSnapshotFX {

    private final String name;
    private final Map<PropertyFX, Object> values = new LinkedHashMap<>();

    public GlobalSnapshotFX(String name) {
        this.name = name;
        for (VirtualDeviceFX virtualDevice : ProjectFX.getInstance().getVirtualDevices()) {
            virtualDevice.getPropertyMap().values().forEach(property -> values.put(property, property.getValue()));
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the stored values back; skipped in config mode when ignoreIfConfigMode is set.
     */
    public void recall(boolean ignoreIfConfigMode) {
        // With the flag set, recall acts only in show mode; without it, values are restored in any
        // mode.
        if (ignoreIfConfigMode && !AlvetroPreferencesFacade.getInstance().isShowMode()) {
            return;
        }
        // Each setValue also pushes the property to the stegocast property map, so a recall
        // reaches the devices' controllers.
        values.forEach(PropertyFX::setValue);
    }
}
