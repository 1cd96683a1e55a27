package stub.bridgemanager;

import org.pf4j.Extension;
import pro.alvetro.api.device.ClassLoaderExtension;

/**
 * Stand-in plug-in: lets the program load the plug-in's classes by name.
 */
@Extension
public class BridgeManagerClassLoaderExtension implements ClassLoaderExtension {

    @Override
    public ClassLoader getClassLoader() {
        return getClass().getClassLoader();
    }

    @Override
    public String getPackagePrefix() {
        return "stub.bridgemanager.";
    }
}
