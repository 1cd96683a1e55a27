/*
 * Registers a shutdown hook that saves the preferences, then runs AlveTroHeadless with the
 * command-line arguments.
 */
package pro.alvetro.core.headless;

import pro.alvetro.components.preferences.AlvetroStorageHandler;

/**
 * Entry point of the headless program; returns once the JavaFX runtime has ended.
 */
public class MainHeadless {
    public static void main(String[] args) {
        // The service shows no window, so it ends with its JVM rather than with the JavaFX
        // runtime: the preferences are saved when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(AlvetroStorageHandler.getInstance()::savePreferences));
        // The hook is registered before any work starts, so the save is in place however run later
        // ends.
        new AlveTroHeadless().run(args);
    }
}
