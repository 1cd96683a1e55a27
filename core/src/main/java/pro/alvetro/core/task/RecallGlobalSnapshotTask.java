/*
 * Runs the recall of a global snapshot as a JavaFX background Task and reports how it went. The
 * work in call() asks the snapshot to recall itself, then queues an update that records it as the
 * last recalled snapshot in the shared GlobalSnapshotManager. The state listener registered in the
 * constructor logs and posts started, succeeded or failed events on the event bus. After success
 * it also marks the snapshot as selected, and after failure it shows an error alert. A null
 * snapshot does nothing and still ends in SUCCEEDED.
 */
package pro.alvetro.core.task;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.eventbus.AlvetroEventBus;
import pro.alvetro.components.eventbus.event.info.globalsnapshots.RecallGlobalSnapshotFailed;
import pro.alvetro.components.eventbus.event.info.globalsnapshots.RecallGlobalSnapshotStarted;
import pro.alvetro.components.eventbus.event.info.globalsnapshots.RecallGlobalSnapshotSucceeded;
import pro.alvetro.components.presentation.guicommand.GUICommandInvoker;
import pro.alvetro.components.presentation.stagecomponent.globalsnapshot.GlobalSnapshotManager;
import pro.alvetro.domain.FX.modelFX.GlobalSnapshotFX;

public class RecallGlobalSnapshotTask extends Task<Void> {

	private final GlobalSnapshotFX globalSnapshotFX;
	/**
	 * Passed straight to GlobalSnapshotFX.recall; the one-argument constructor sets it to false.
	 */
	private final boolean ignoreIfConfigMode;

	RecallGlobalSnapshotTask(GlobalSnapshotFX globalSnapshotFX) {
		this(globalSnapshotFX, false);
	}

	RecallGlobalSnapshotTask(GlobalSnapshotFX globalSnapshotFX, boolean ignoreIfConfigMode) {
		this.globalSnapshotFX = globalSnapshotFX;
		this.ignoreIfConfigMode = ignoreIfConfigMode;

		// JavaFX publishes Task state changes on the application thread, so these branches run
		// there; CANCELLED and other states produce no log entry or event.
		this.stateProperty().addListener((observable, oldValue, newValue) -> {
			if (newValue == State.RUNNING) {
				LogManager.getLogger().info("Recalling Global Snapshot " + (globalSnapshotFX == null ? null : globalSnapshotFX.getName()));
				AlvetroEventBus.getInstance().post(new RecallGlobalSnapshotStarted());
			} else if (newValue == State.SUCCEEDED) {
				// The selection is queued with runLater, so it is applied after this listener
				// returns; with a null snapshot the selection becomes null as well.
				Platform.runLater(() -> {
					GlobalSnapshotManager snapshotManager = GlobalSnapshotManager.getInstance();
					snapshotManager.setSelectedGlobalSnapshot(globalSnapshotFX);
				});

				LogManager.getLogger().info("Global Snapshot recalled!");
				AlvetroEventBus.getInstance().post(new RecallGlobalSnapshotSucceeded());
			} else if (newValue == State.FAILED) {
				LogManager.getLogger().error("Global Snapshot recall failed!");

				AlvetroEventBus.getInstance().post(new RecallGlobalSnapshotFailed());

				GUICommandInvoker.showAlert("Error", "An error occurred. Global Snapshot recall failed", "", () -> {
				}, Alert.AlertType.ERROR, new ButtonType[0]);
			}
		});
	}

	@Override
	protected Void call() {
		if (globalSnapshotFX == null) {
			LogManager.getLogger().info("RECALL GLOBAL SNAPSHOT: No global snapshot selected!");
			return null;
		}

		// Runs on the worker thread; an exception here moves the task to FAILED, which triggers
		// the listener's alert, and skips the last-recalled update below.
		globalSnapshotFX.recall(ignoreIfConfigMode);

		// Set the global snapshot as last one (if it's not already been set)
		GlobalSnapshotManager snapshotManager = GlobalSnapshotManager.getInstance();
		GlobalSnapshotFX lastRecall = snapshotManager.getLastRecalledGlobalSnapshot();
		// A null lastRecall compares unequal, so the first recall always queues the update; the
		// write is queued onto the FX thread, while this read happens on the worker thread.
		if (!globalSnapshotFX.equals(lastRecall)) {
			Platform.runLater(() -> snapshotManager.setLastRecalledGlobalSnapshot(globalSnapshotFX));
		}

		return null;
	}

}
