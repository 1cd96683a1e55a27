/*
 * Contract through which the domain asks for the triggers of one VirtualDeviceFX to be run.
 */
package pro.alvetro.domain.FX.trigger;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Runs the plug-in triggers on a virtual device's element tree.
 */
public interface ITriggerManager {

    void runTriggers(VirtualDeviceFX virtualDeviceFX);
}
