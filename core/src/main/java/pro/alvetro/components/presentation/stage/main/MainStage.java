/*
 * The main window registers itself with MainStageRepository when constructed, so other code can
 * find it there before init runs. init fills the scene: the show/config toggle at the top and,
 * below it, a scroll pane of racks bound to AlvetroService's list. It also turns the window's
 * close button into the quit confirmation. A confirmed quit hands the close task to a new thread,
 * which keeps the FX thread free.
 */
package pro.alvetro.components.presentation.stage.main;

import javafx.beans.binding.Bindings;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import pro.alvetro.api.panels.CustomPanelExtension;
import pro.alvetro.components.presentation.guicommand.GUICommandInvoker;
import pro.alvetro.components.presentation.util.AlvetroService;
import pro.alvetro.components.presentation.util.manager.TaskManager;
import pro.alvetro.core.presentation.gui.ShowConfigMode;
import pro.alvetro.domain.utils.Executor;

/**
 * The main window: the show/config mode toggle above one rack per project device.
 */
public class MainStage extends Stage {

    private CustomPanelExtension selectedPanel;

    public MainStage() {
        MainStageRepository.getInstance().setMainStage(this);
    }

    /**
     * Builds the scene. Closing the window asks through the quit alert instead.
     */
    public void init() {
        VBox racks = new VBox();
        // bindContent keeps the box's children equal to the rack list, so racks that
        // AlvetroService adds, removes or reorders appear here with no further code.
        Bindings.bindContent(racks.getChildren(), AlvetroService.getInstance().getRacks());
        BorderPane root = new BorderPane(new ScrollPane(racks), new ShowConfigMode(), null, null, null);
        setTitle("alvetro");
        setScene(new Scene(root, 800, 600));
        setOnCloseRequest(event -> {
            // Consuming the event stops JavaFX from closing the window by itself; quitting goes
            // only through the confirmation.
            event.consume();
            fireQuitAlert();
        });
    }

    /**
     * Asks whether to quit; YES runs the close task on a new thread.
     */
    public void fireQuitAlert() {
        Alert alert = GUICommandInvoker.buildAlert("Quit", "Quit alvetro?", "", Alert.AlertType.CONFIRMATION, ButtonType.YES, ButtonType.NO);
        alert.initOwner(this);
        // showAndWait blocks until the user answers; choosing NO or dismissing the dialog gives no
        // YES, and nothing happens.
        if (alert.showAndWait().filter(ButtonType.YES::equals).isPresent())
            Executor.runInNewThread(TaskManager.getInstance().getiTask().closeAlvetro());
    }

    public void showAndAdjust() {
        show();
        sizeToScene();
    }

    public void setExpanded(boolean expanded) {
        setMaximized(expanded);
    }

    public CustomPanelExtension getSelectedPanel() {
        return selectedPanel;
    }

    public void setSelectedPanel(CustomPanelExtension selectedPanel) {
        this.selectedPanel = selectedPanel;
    }
}
