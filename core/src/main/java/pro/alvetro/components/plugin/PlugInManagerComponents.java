/*
 * Singleton slot that holds the plug-in manager for the components layer. ControllerFactory.create
 * and a preferences load that names a main panel both read it, so it must be set before either
 * runs.
 */
package pro.alvetro.components.plugin;

/**
 * Holder through which the components layer reaches the plug-in manager.
 */
public class PlugInManagerComponents {

    private static final PlugInManagerComponents instance = new PlugInManagerComponents();

    public static PlugInManagerComponents getInstance() {
        return instance;
    }

    /**
     * Stays null until setIPlugInManager is called, and the getter returns it unchanged.
     */
    private IPlugInManagerComponents iPlugInManager;

    private PlugInManagerComponents() {
    }

    public IPlugInManagerComponents getIPlugInManager() {
        return iPlugInManager;
    }

    public void setIPlugInManager(IPlugInManagerComponents iPlugInManager) {
        this.iPlugInManager = iPlugInManager;
    }
}
