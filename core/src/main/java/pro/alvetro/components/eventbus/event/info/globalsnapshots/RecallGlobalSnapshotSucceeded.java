package pro.alvetro.components.eventbus.event.info.globalsnapshots;

/**
 * Posted on AlvetroEventBus when a global-snapshot recall succeeded.
 */
public class RecallGlobalSnapshotSucceeded {
}
