package pro.alvetro.components.eventbus.event.loading;

/**
 * Posted on AlvetroEventBus when initialisation starts.
 */
public class LoadingStarted {
}
