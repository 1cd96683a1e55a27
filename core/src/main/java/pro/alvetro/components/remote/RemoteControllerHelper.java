/*
 * Keeps the remote-controller configuration as a static ordered map, loaded from and saved to
 * remote.yaml in the active work directory. Both operations are synchronized on the class, so an
 * import and an export never interleave.
 */
package pro.alvetro.components.remote;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pro.alvetro.domain.utils.FoldersUtils;

/**
 * Imports and exports the remote-controller configuration, kept in remote.yaml in the active work
 * directory.
 */
public class RemoteControllerHelper {

    private static final Logger LOGGER = LogManager.getLogger();
    private static final ObjectMapper mapper = new ObjectMapper(new YAMLFactory());
    private static final Map<String, Object> configuration = new LinkedHashMap<>();

    private static File getFile() {
        // The file name is appended directly to the directory string, so that string must end with
        // a path separator.
        return new File(FoldersUtils.getAlvetroActiveWorkDirectory() + "remote.yaml");
    }

    /**
     * Without a file the configuration stays empty; failures are logged.
     */
    public static synchronized void importAllRemoteConfiguration() {
        File file = getFile();
        // A missing file leaves any configuration already in memory untouched.
        if (!file.isFile()) {
            return;
        }
        try {
            // Cleared before the read, so if reading fails the map is left empty.
            configuration.clear();
            configuration.putAll(mapper.readValue(file, new TypeReference<Map<String, Object>>() {}));
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public static synchronized void exportAllRemoteConfiguration() {
        try {
            // Writes whatever the map holds, so an export with nothing imported writes an empty
            // map.
            mapper.writeValue(getFile(), configuration);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
}
