/*
 * Downloads the installer named in latest.properties into the temporary download folder on a
 * background thread. It then reports the saved path in an information alert owned by the given
 * stage. The installer name and its location both come from CheckForUpdateUtil, so both are
 * resolved against the same update source.
 */
package pro.alvetro.components.presentation.checkforupdates.versioncontrol;

import java.io.File;
import java.io.IOException;

import com.github.zafarkhaja.semver.Version;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.presentation.checkforupdates.client.CheckForUpdateUtil;
import pro.alvetro.components.presentation.guicommand.GUICommandInvoker;
import pro.alvetro.domain.utils.Executor;
import pro.alvetro.domain.utils.FoldersUtils;

/**
 * Copies the installer that the update source names into the temporary download folder.
 */
public class DownloadInstallerUtil {

    /**
     * Copies off the FX thread, then tells where the installer is in an alert owned by the stage.
     * Failures are only logged.
     */
    public static void download(Stage owner, Version version) {
        Executor.runInNewThread(() -> {
            try {
                // This reads latest.properties again, so the installer named at download time is
                // the one copied.
                String installer = CheckForUpdateUtil.getInstallerName();
                File target = new File(FoldersUtils.getTmpDownloadDirectory(), installer);
                FileUtils.copyURLToFile(CheckForUpdateUtil.resolve(installer), target);
                // The alert is built and shown through runLater because JavaFX controls must be
                // touched on the FX thread, not on this worker thread.
                Platform.runLater(() -> {
                    Alert alert = GUICommandInvoker.buildAlert("Download", "alvetro " + version + " downloaded", target.getPath(), Alert.AlertType.INFORMATION);
                    alert.initOwner(owner);
                    alert.show();
                });
            } catch (IOException e) {
                LogManager.getLogger().error("Installer download failed: " + e.getMessage(), e);
            }
        });
    }
}
