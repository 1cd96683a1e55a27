/*
 * Panel plug-in; the preferences identify the chosen main panel by its implementation class name.
 */
package pro.alvetro.api.panels;

import org.pf4j.ExtensionPoint;

/**
 * Plug-in panel of the main window.
 */
public interface CustomPanelExtension extends ExtensionPoint {
    void close();
}
