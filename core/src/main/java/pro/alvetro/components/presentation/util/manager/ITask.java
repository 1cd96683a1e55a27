/*
 * Declares the background tasks the GUI starts. Callers get each Task and run it themselves:
 * MainStage on a new thread, ProjectFileUtils inline.
 */
package pro.alvetro.components.presentation.util.manager;

import javafx.concurrent.Task;

import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Factory of the app's background tasks (implemented by core's Tasks); each call builds a new one.
 */
public interface ITask {

    Task<?> forcePullTask(VirtualDeviceFX virtualDeviceFX);

    Task<?> closeAlvetro();

    Task<?> addToProject(VirtualDeviceFX virtualDeviceFX, boolean online, Long projectId, Integer projectOrder);
}
