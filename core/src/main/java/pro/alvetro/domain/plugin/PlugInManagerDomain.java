/*
 * Eager singleton holding the IPlugInManagerDomain in a volatile field, so a manager set on one
 * thread is seen by the others; setIPlugInManager replaces any earlier one.
 */
package pro.alvetro.domain.plugin;

/**
 * Holder through which the domain layer reaches the plug-in manager.
 */
public class PlugInManagerDomain {
    private static final PlugInManagerDomain instance = new PlugInManagerDomain();

    public static PlugInManagerDomain getInstance() {
        return instance;
    }

    private volatile IPlugInManagerDomain iPlugInManager;

    private PlugInManagerDomain() {
    }

    public void setIPlugInManager(IPlugInManagerDomain plugInManager) {
        this.iPlugInManager = plugInManager;
    }
}
