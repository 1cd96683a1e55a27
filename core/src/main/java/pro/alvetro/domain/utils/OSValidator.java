/*
 * Tells whether the os.name system property, lowercased, contains "win".
 */
package pro.alvetro.domain.utils;

/**
 * Operating-system detection.
 */
public class OSValidator {
    public static boolean isWindows() {
        return System.getProperty("os.name").toLowerCase().contains("win");
    }
}
