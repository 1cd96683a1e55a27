/*
 * Static volatile slot for the class loader; setClassLoader replaces it, and the new value is seen
 * by all threads.
 */
package pro.alvetro.domain.utils;

/**
 * Holds the class loader that can also load plug-in classes by name.
 */
public class CustomClassLoaderRepository {
    private static volatile ClassLoader classLoader;

    public static void setClassLoader(ClassLoader loader) {
        classLoader = loader;
    }
}
