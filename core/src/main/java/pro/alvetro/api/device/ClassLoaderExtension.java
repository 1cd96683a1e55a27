/*
 * Extension point that pairs a class loader with the package prefix of the classes it loads.
 */
package pro.alvetro.api.device;

import org.pf4j.ExtensionPoint;

/**
 * Publishes a plug-in class loader for the classes under a package prefix (e.g. "a.b.").
 */
public interface ClassLoaderExtension extends ExtensionPoint {
    ClassLoader getClassLoader();

    String getPackagePrefix();
}
