/*
 * Implements ITask as a factory that builds, but never starts, the JavaFX Task objects for
 * project, device, snapshot, controller and application-lifecycle operations. Each call returns a
 * new instance, and the caller must run it, for example on an executor or Thread. A JavaFX Task
 * can run only once, so a fresh one must be requested for each run. Overloads with fewer arguments
 * delegate with fixed defaults.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.presentation.util.manager.ITask;
import pro.alvetro.domain.FX.modelFX.GlobalSnapshotFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class Tasks implements ITask {

	public Task<?> addToProject(VirtualDeviceFX virtualDeviceFX, boolean online) {
		return new AddToProjectTask(virtualDeviceFX, online);
	}

	/**
	 * This overload also passes the project id and order along to AddToProjectTask.
	 */
	public Task<?> addToProject(VirtualDeviceFX virtualDeviceFX, boolean online, Long projectId, Integer projectOrder) {
		return new AddToProjectTask(virtualDeviceFX, online, projectId, projectOrder);
	}

	@Override
	public Task<?> forcePullTask(VirtualDeviceFX virtualDeviceFX) {
		return new ForcePullTask(virtualDeviceFX);
	}

	public Task<?> forcePushTask(VirtualDeviceFX virtualDeviceFX) {
		return new ForcePushTask(virtualDeviceFX);
	}

	public Task<?> forceOffline(VirtualDeviceFX virtualDeviceFX) {
		return new ForceOfflineTask(virtualDeviceFX);
	}

	public Task<?> makeItVirtualTask(VirtualDeviceFX virtualDeviceFX) {
		return new MakeItVirtualTask(virtualDeviceFX);
	}

	public Task<?> rebuildDeviceTask(VirtualDeviceFX virtualDeviceFX) {
		return new RebuildDeviceTask(virtualDeviceFX);
	}

	/**
	 * Defaults tryToRemoveData to true, so data is deleted for devices with a rack and identifier
	 * -1.
	 */
	public Task<?> removeFromProject(VirtualDeviceFX virtualDeviceFX, boolean isUserAction) {
		return removeFromProject(virtualDeviceFX, isUserAction, true);
	}

	public Task<?> removeFromProject(VirtualDeviceFX virtualDeviceFX, boolean isUserAction, boolean tryToRemoveData) {
		return new RemoveFromProjectTask(virtualDeviceFX, isUserAction, tryToRemoveData);
	}

	@Override
	public Task<?> closeAlvetro() {
		return new CloseAlvetroTask();
	}

	/**
	 * Restart reuses the closing task with its flag set to true, while closeAlvetro uses the
	 * no-argument constructor.
	 */
	public Task<?> restartAlvetro() {
		return new CloseAlvetroTask(true);
	}

	/**
	 * Defaults ignoreConfigMode to false, the same default as RecallGlobalSnapshotTask's
	 * one-argument constructor.
	 */
	public Task<?> recallGlobalSnapshot(GlobalSnapshotFX globalSnapshotFX) {
		return recallGlobalSnapshot(globalSnapshotFX, false);
	}

	public Task<?> recallGlobalSnapshot(GlobalSnapshotFX globalSnapshotFX, boolean ignoreConfigMode) {
		return new RecallGlobalSnapshotTask(globalSnapshotFX, ignoreConfigMode);
	}

	public Task<?> killController(Controller controller) {
		return new KillControllerTask(controller);
	}
	
	public Task<?> orderDevices() {
		return new OrderDevicesTask();
	}

}
