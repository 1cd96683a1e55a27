/*
 * Guava subscriber that turns three failure events into error alerts built by GUICommandInvoker.
 * It reacts only once an instance is registered on the event bus, and the two project events name
 * the affected device in the alert header.
 */
package pro.alvetro.components.eventbus.listener;

import com.google.common.eventbus.Subscribe;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import pro.alvetro.components.eventbus.event.info.controller.KillControllerFailed;
import pro.alvetro.components.eventbus.event.internal.project.AddToProjectFailed;
import pro.alvetro.components.eventbus.event.internal.project.RemoveFromProjectFailed;
import pro.alvetro.components.presentation.guicommand.GUICommandInvoker;

/**
 * Shows an error alert for the failure events of the GUI. A failed global-snapshot recall is not
 * handled here, because RecallGlobalSnapshotTask already shows its own alert.
 */
public class AlertListener {

    @Subscribe
    private void onAddToProjectFailed(AddToProjectFailed event) {
        showError("Adding " + event.getVirtualDeviceFX().getName() + " to the project failed");
    }

    @Subscribe
    private void onRemoveFromProjectFailed(RemoveFromProjectFailed event) {
        showError("Removing " + event.getVirtualDeviceFX().getName() + " from the project failed");
    }

    @Subscribe
    private void onKillControllerFailed(KillControllerFailed event) {
        showError("Stopping the device controller failed");
    }

    /**
     * Events may be posted from any thread, so the alert is shown later on the FX thread.
     */
    private void showError(String header) {
        // The header carries the whole message, since the content text is empty, the callback does
        // nothing and the button array is empty.
        Platform.runLater(() -> GUICommandInvoker.showAlert("Error", header, "", () -> {
        }, Alert.AlertType.ERROR, new ButtonType[0]));
    }
}
