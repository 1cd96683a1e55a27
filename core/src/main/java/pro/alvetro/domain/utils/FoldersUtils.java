/*
 * Builds the work, plugin and temporary download directory paths from system properties on every
 * call, so a changed property takes effect at once.
 */
package pro.alvetro.domain.utils;

import java.io.File;

/**
 * The work directory (system property "alvetro.workdir", default ~/.alvetro/) and the folders
 * below it. Every path ends with a separator.
 */
public class FoldersUtils {
    public static String getAlvetroActiveWorkDirectory() {
        String directory = System.getProperty("alvetro.workdir", System.getProperty("user.home") + File.separator + ".alvetro");
        // Example on Unix: "/opt/a" becomes "/opt/a/", so getAlvetroActivePluginDirectory gives
        // "/opt/a/plugins/".
        return directory.endsWith(File.separator) ? directory : directory + File.separator;
    }

    public static String getAlvetroActivePluginDirectory() {
        return getAlvetroActiveWorkDirectory() + "plugins" + File.separator;
    }

    public static String getTmpDownloadDirectory() {
        return getAlvetroActiveWorkDirectory() + "tmp" + File.separator;
    }
}
