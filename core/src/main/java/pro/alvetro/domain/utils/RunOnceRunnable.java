/*
 * Runnable that names its id for RunOnce's pending check.
 */
package pro.alvetro.domain.utils;

/**
 * A runnable with an id; submissions with an id that is still pending are dropped.
 */
public interface RunOnceRunnable extends Runnable {
    Integer getRunOnceRunnableId();
}
