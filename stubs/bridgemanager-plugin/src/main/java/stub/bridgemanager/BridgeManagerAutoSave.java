package stub.bridgemanager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import org.pf4j.Extension;
import pro.alvetro.api.device.ShutdownExtension;
import pro.alvetro.api.util.AutoRestore;
import pro.alvetro.api.util.AutoSave;
import pro.alvetro.domain.utils.FoldersUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in plug-in: the bridge-manager devices remember their configuration. Autosave and
 * shutdown write the values that each device keeps, by ip, to bridgemanager.yaml in the work
 * directory; restore reads them back, so each controller created afterwards for a saved ip
 * starts with them.
 */
@Extension
public class BridgeManagerAutoSave implements AutoRestore, AutoSave, ShutdownExtension {

    private static final String FILE_NAME = "bridgemanager.yaml";
    private static final ObjectMapper MAPPER = new ObjectMapper(new YAMLFactory());

    /**
     * The number of devices read, 0 without a file.
     */
    @Override
    public Object restore(String workDirectory) {
        File file = new File(workDirectory, FILE_NAME);
        if (!file.exists()) {
            return 0;
        }
        try {
            Map<String, Map<String, Object>> devices = MAPPER.readValue(file, new TypeReference<>() { });
            BridgeManagerController.SAVED.putAll(devices);
            return devices.size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The number of devices saved: those restored, each with the values its latest controller
     * keeps.
     */
    @Override
    public Object autosave(String workDirectory) {
        Map<String, Map<String, Object>> devices = new HashMap<>(BridgeManagerController.SAVED);
        devices.putAll(BridgeManagerController.DEVICES);
        try {
            MAPPER.writeValue(new File(workDirectory, FILE_NAME), devices);
            return devices.size();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void shutdown() {
        autosave(FoldersUtils.getAlvetroActiveWorkDirectory());
    }
}
