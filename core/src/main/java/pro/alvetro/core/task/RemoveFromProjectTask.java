/*
 * Removes a virtual device from the current project as a JavaFX background Task and can also
 * delete its data. call() posts a started event and, if the device has a rack in the service's
 * rack map, removes it from ProjectFX on the FX thread, clearing the stored layout for user
 * actions. It then schedules a delayed garbage collection, refreshes actions and posts a succeeded
 * event. A device without a rack only gets the succeeded event. Anything call() throws is logged
 * and reported as a failed event by the exception-property listener.
 */
package pro.alvetro.core.task;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.actions.ActionManager;
import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectFailed;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectStarted;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectSucceeded;
import pro.alvetro.components.presentation.guicomponent.rack.Rack;
import pro.alvetro.components.presentation.util.AlvetroService;
import pro.alvetro.components.presentation.util.manager.LayoutManager;
import pro.alvetro.domain.FX.modelFX.ProjectFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.utils.RunOnceRunnable;
import pro.alvetro.domain.utils.RunOnceSingleton;
import pro.alvetro.domain.utils.ThreadHelper;

public class RemoveFromProjectTask extends Task<Void> {

	private final VirtualDeviceFX virtualDeviceFX;
	/**
	 * True for user-initiated removals; it controls the flag given to removeVirtualDevice, the
	 * layout clearing and the action refresh.
	 */
	private final boolean isUserAction;
	/**
	 * When true, call() ends by deleting the device's FX data, which tryToRemoveVirtualDevice does
	 * only for identifier -1.
	 */
	private final boolean tryToRemoveData;

	RemoveFromProjectTask(VirtualDeviceFX virtualDeviceFX, boolean isUserAction, boolean tryToRemoveData) {
		this.virtualDeviceFX = virtualDeviceFX;
		this.isUserAction = isUserAction;
		this.tryToRemoveData = tryToRemoveData;

		// Because this listens on exceptionProperty, a started event can be followed by a failed
		// event instead of a succeeded one.
		this.exceptionProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue != null) {
				LogManager.getLogger().error(newValue.getMessage(), newValue);
				AlvetroEventBus.getInstance().post(new RemoveFromProjectFailed(virtualDeviceFX));
			}

		});
	}

	@Override
	public Void call() {
		AlvetroEventBus.getInstance().post(new RemoveFromProjectStarted(virtualDeviceFX));

		Rack<?> testRack = AlvetroService.getInstance().getRackHashMap().get(virtualDeviceFX);
		// With no rack registered there is nothing to detach, so success is reported at once and
		// data removal is skipped even when tryToRemoveData is set.
		if (testRack == null) {
			AlvetroEventBus.getInstance().post(new RemoveFromProjectSucceeded(virtualDeviceFX));
			return null;
		}

		ThreadHelper.moveToFXThread(() -> {
			// Remove from project
			ProjectFX.getInstance().removeVirtualDevice(virtualDeviceFX, isUserAction);
			if (isUserAction) {
				LogManager.getLogger().debug("Clear layout for project ID #" + virtualDeviceFX.projectIdentifierObservable().get());
				// The layout is cleared by the project identifier the device holds at the moment
				// this runs on the FX thread.
				LayoutManager.clearLayoutOfProjectId(virtualDeviceFX.projectIdentifierObservable().get());
			}
        });

		// Force Garbage Collector release
		RunOnceSingleton.getInstance().getRunOnce().submit(new RunOnceRunnable() {
			@Override
			public Integer getRunOnceRunnableId() {
				return 666;
			}
			@Override
			public void run() {
				System.gc();				
			}},5000L);
		
		if (isUserAction) {
			ActionManager.getInstance().refreshAllActions();
		}

		AlvetroEventBus.getInstance().post(new RemoveFromProjectSucceeded(virtualDeviceFX));

		if (tryToRemoveData) {
			tryToRemoveVirtualDevice();
		}
		return null;
	}

	/**
	 * Deletes the device's FX data only when its identifier is -1; for example, a device with
	 * identifier 42 is logged and kept.
	 */
	private void tryToRemoveVirtualDevice() {
		Long deviceIdentifier = virtualDeviceFX.getDeviceIdentifier();
		if (deviceIdentifier == -1) {
			LogManager.getLogger().info("Removing virtual device source in tryToRemoveVirtualDevice [" + virtualDeviceFX.getDeviceType() + " - " + virtualDeviceFX.getName() + "]");
			virtualDeviceFX.removeAllFX();

		} else {
			LogManager.getLogger()
					.info("Device is != -1, the device will NOT be removed! "
							+ "Virtual device in tryToRemoveVirtualDevice [" + virtualDeviceFX.getDeviceType() + " - " + virtualDeviceFX.getName() + "]");
		}
	}

}
