/*
 * Static slot for the ITriggerManager; getInstance returns null until setInstance has been called,
 * and a later setInstance replaces it.
 */
package pro.alvetro.domain.FX.trigger;

/**
 * Domain holder of the trigger manager.
 */
public class TriggerManagerDomain {

    private static ITriggerManager instance;

    public static ITriggerManager getInstance() {
        return instance;
    }

    public static void setInstance(ITriggerManager triggerManager) {
        instance = triggerManager;
    }
}
