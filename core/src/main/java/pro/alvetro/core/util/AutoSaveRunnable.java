/*
 * Runs every AutoSave plugin extension against the active work directory and logs each result at
 * debug level; InitAlvetroFacade schedules it to repeat on a fixed delay.
 */
package pro.alvetro.core.util;

import java.util.List;

import org.apache.logging.log4j.LogManager;

import pro.alvetro.api.util.AutoSave;
import pro.alvetro.domain.utils.FoldersUtils;

public class AutoSaveRunnable implements Runnable{

    /**
     * The extension list is taken once, when the runnable is built, and every run reuses it.
     */
    private final List<AutoSave> extensions;

    public AutoSaveRunnable() {
        PlugInManager plugInManager = PlugInManager.getInstance();
        extensions = plugInManager.getExtensions(AutoSave.class);
    }

    @Override
    public void run() {
        LogManager.getLogger().debug("Autosave started!");
        var rootDirectory = FoldersUtils.getAlvetroActiveWorkDirectory();
        for (AutoSave extension : extensions) {
            var result = extension.autosave(rootDirectory);
            LogManager.getLogger().debug("Autosave [" + extension.getClass().getSimpleName() + "] result: " + result);
        }
        LogManager.getLogger().debug("Autosave DONE!");
    }
}
