package pro.alvetro.components.eventbus.event.info.controller;

/**
 * Posted on AlvetroEventBus when the kill-controller task succeeded.
 */
public class KillControllerSucceeded {
}
