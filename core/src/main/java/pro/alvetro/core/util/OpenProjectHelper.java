/*
 * Opens a project file in the background, once, after both the GUI and InitAlvetroFacade report
 * ready.
 */
package pro.alvetro.core.util;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.components.project.ProjectFileUtils;
import pro.alvetro.core.presentation.gui.AlveTro;
import pro.alvetro.domain.utils.Executor;

public class OpenProjectHelper {

    /**
     * Set on the first call and never cleared, so only the first requested project is ever
     * scheduled; later calls print a notice and return.
     */
    private static final AtomicBoolean projectAlreadySet = new AtomicBoolean(false);

    public static synchronized void asyncOpenProject(String project) {
        if (projectAlreadySet.get()) {
            System.out.println("asyncOpenProject project already set to be open");
            return;
        }
        projectAlreadySet.set(true);
        // The executor task does the blocking on both waits, so the calling thread is never held.
        Executor.getExecutor().submit(() -> {
            AlveTro.waitForGV();
            InitAlvetroFacade.waitForInit();
            LogManager.getLogger().info("Everything has been initialized. Opening project file ("+project+")");
            ProjectFileUtils.getInstance().openProjectFile(new File(project), false);
        });
    }
}
