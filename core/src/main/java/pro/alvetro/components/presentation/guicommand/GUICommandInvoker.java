/*
 * Builds alerts with title, header and content set in one call. They are either returned to the
 * caller or shown without blocking, with a close callback.
 */
package pro.alvetro.components.presentation.guicommand;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

/**
 * Builds and shows JavaFX alerts for the rest of the GUI (FX thread only).
 */
public class GUICommandInvoker {

    /**
     * With no buttons the alert type's default buttons are used.
     */
    public static Alert buildAlert(String title, String header, String content, Alert.AlertType type, ButtonType... buttons) {
        Alert alert = new Alert(type, content, buttons);
        alert.setTitle(title);
        alert.setHeaderText(header);
        return alert;
    }

    /**
     * Shows the alert without blocking; onClose runs once it is closed.
     */
    public static void showAlert(String title, String header, String content, Runnable onClose, Alert.AlertType type, ButtonType... buttons) {
        Alert alert = buildAlert(title, header, content, type, buttons);
        // onHidden fires however the alert closes, whether by a button or by the window's close
        // control, so onClose runs in every case.
        alert.setOnHidden(event -> onClose.run());
        alert.show();
    }
}
