/*
 * Singleton that moves the preferences between preferences.yaml and AlvetroPreferencesFacade
 * through a YAML Jackson mapper, using the facade's data bean as the file format. Read and write
 * failures are logged and never thrown, so callers carry on with whatever values the facade
 * already holds.
 */
package pro.alvetro.components.preferences;

import java.io.File;
import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.domain.utils.FoldersUtils;

/**
 * Loads the preferences from, and saves them to, preferences.yaml in the active work directory.
 */
public class AlvetroStorageHandler {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final AlvetroStorageHandler instance = new AlvetroStorageHandler();

    public static AlvetroStorageHandler getInstance() {
        return instance;
    }

    private final ObjectMapper mapper = new ObjectMapper(new YAMLFactory());

    private AlvetroStorageHandler() {
    }

    private File getFile() {
        // Plain string concatenation, so a work directory of "/w/" gives "/w/preferences.yaml".
        // The path is rebuilt on every call, so it follows changes to the active work directory.
        return new File(FoldersUtils.getAlvetroActiveWorkDirectory() + "preferences.yaml");
    }

    /**
     * Without a file the defaults stay; an unreadable file is logged and the defaults stay too.
     */
    public void loadPreferences() {
        File file = getFile();
        if (!file.isFile()) {
            LOGGER.info("No preferences file " + file + ", using defaults");
            return;
        }
        try {
            AlvetroPreferencesFacade.getInstance().fromData(mapper.readValue(file, AlvetroPreferencesData.class));
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void savePreferences() {
        File file = getFile();
        // Creates any missing parent folders. The result is ignored, so a failure shows up only as
        // the IOException from writeValue.
        file.getParentFile().mkdirs();
        try {
            mapper.writeValue(file, AlvetroPreferencesFacade.getInstance().toData());
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
}
