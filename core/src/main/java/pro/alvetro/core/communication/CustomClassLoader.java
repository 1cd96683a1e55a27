/*
 * Routes class loading to class loaders contributed by plug-in extensions, each registered under a
 * package prefix. Names that match no prefix go to the loader that loaded this class.
 */
package pro.alvetro.core.communication;

import java.util.HashMap;
import java.util.List;

import pro.alvetro.api.device.ClassLoaderExtension;
import pro.alvetro.core.util.PlugInManager;

public class CustomClassLoader extends ClassLoader {
    private final HashMap<String, ClassLoader> classLoaders;

    public CustomClassLoader() {
        this.classLoaders = new HashMap<>();

        // Extensions are read once, at construction. If two extensions report the same prefix, the
        // later one in the list replaces the earlier.
        List<ClassLoaderExtension> classLoaderExtensions =  PlugInManager.getInstance().getExtensions(ClassLoaderExtension.class);
        for(ClassLoaderExtension classLoaderExtension : classLoaderExtensions) {
            this.classLoaders.put(classLoaderExtension.getPackagePrefix(), classLoaderExtension.getClassLoader());
        }
    }

    // Delegates to the extension loader with the longest matching package prefix
    public Class<?> loadClass(String name)
            throws ClassNotFoundException {
        ClassLoader bestMatching = null;
        // Holds the length of the name left over after the prefix; a smaller remainder means a
        // longer prefix. Example: for a.b.C, prefix a. leaves 3 and a.b. leaves 1, so a.b. wins.
        int matchingSize = Integer.MAX_VALUE;

        for(String loaderName : this.classLoaders.keySet())
        {
            if(name.startsWith(loaderName)) {
                int currentMatchingSize = name.length() - loaderName.length();
                if(currentMatchingSize < matchingSize) {
                    bestMatching = this.classLoaders.get(loaderName);
                    matchingSize = currentMatchingSize;
                }
            }
        }

        if(bestMatching != null) {
            return bestMatching.loadClass(name);
        }

        return getClass().getClassLoader().loadClass(name);
    }
}
