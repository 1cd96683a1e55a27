package com.install4j.api.launcher;

/**
 * Stand-in for the install4j launcher runtime's StartupNotification (not served by Maven Central).
 * The real launcher hands the parameters of a second start of the program (for example a file
 * opened from the desktop) to the registered listener. Outside that launcher no second start is
 * reported, so this stand-in only keeps the listener.
 */
public class StartupNotification {

    private static Listener listener;

    public static void registerStartupListener(Listener listener) {
        StartupNotification.listener = listener;
    }

    public interface Listener {
        void startupPerformed(String parameters);
    }
}
