/*
 * Returns the custom-panel extensions found by the plug-in manager, copied into a new list and
 * sorted by class name. The order is therefore the same on every call, whatever the discovery
 * order.
 */
package pro.alvetro.components.presentation.custompanels;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import pro.alvetro.api.panels.CustomPanelExtension;
import pro.alvetro.components.plugin.PlugInManagerComponents;

/**
 * Lists the custom-panel plug-in extensions in a stable order (by class name).
 */
public class CustomPanelsManager {

    private static final CustomPanelsManager instance = new CustomPanelsManager();

    public static CustomPanelsManager getInstance() {
        return instance;
    }

    public List<CustomPanelExtension> getCustomPanelExtensions() {
        // The copy means sorting never touches the plug-in manager's own list, and callers may
        // change the result freely.
        List<CustomPanelExtension> extensions = new ArrayList<>(PlugInManagerComponents.getInstance().getIPlugInManager().getExtensions(CustomPanelExtension.class));
        // Extensions of the same class compare equal and keep their relative order, because
        // List.sort is stable.
        extensions.sort(Comparator.comparing(extension -> extension.getClass().getName()));
        return extensions;
    }
}
