package pro.alvetro.components.eventbus.event.loading;

/**
 * Posted on AlvetroEventBus when initialisation has finished.
 */
public class LoadingFinished {
}
