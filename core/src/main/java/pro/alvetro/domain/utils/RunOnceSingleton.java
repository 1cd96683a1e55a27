/*
 * Eager singleton holding one RunOnce, so every caller shares the same pending ids.
 */
package pro.alvetro.domain.utils;

/**
 * Gives access to the program's one RunOnce.
 */
public class RunOnceSingleton {
    private static final RunOnceSingleton instance = new RunOnceSingleton();

    public static RunOnceSingleton getInstance() {
        return instance;
    }

    private final RunOnce runOnce = new RunOnce();

    private RunOnceSingleton() {
    }

    public RunOnce getRunOnce() {
        return runOnce;
    }
}
