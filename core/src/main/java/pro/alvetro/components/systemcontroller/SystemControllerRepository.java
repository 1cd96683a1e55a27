/*
 * Holds one lazily loaded list of SystemController extensions: the first getAll call asks the
 * plug-in manager for them, and every later call returns that same list.
 */
package pro.alvetro.components.systemcontroller;

import java.util.Collection;
import java.util.List;

import pro.alvetro.api.SystemController;
import pro.alvetro.components.plugin.PlugInManagerComponents;

/**
 * Registry of the SystemController plug-in extensions, looked up once on first use.
 */
public class SystemControllerRepository {

    private static final SystemControllerRepository instance = new SystemControllerRepository();

    public static SystemControllerRepository getInstance() {
        return instance;
    }

    private List<SystemController> systemControllers;

    private SystemControllerRepository() {
    }

    /**
     * Synchronized so that concurrent first calls run the plug-in lookup only once; a null field
     * means the lookup has not happened yet.
     */
    public synchronized Collection<SystemController> getAll() {
        if (systemControllers == null) {
            systemControllers = PlugInManagerComponents.getInstance().getIPlugInManager().getExtensions(SystemController.class);
        }
        return systemControllers;
    }
}
