/*
 * Keeps the value from each handle call so tests can check what the program passed to system
 * controllers; the type and the key are ignored.
 */
package pro.alvetro.tests;

import org.pf4j.Extension;
import pro.alvetro.api.SystemController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A system controller found on the class path, as a plug-in's would be; it records what it is handed.
 */
@Extension
public class RecordingSystemController implements SystemController {

    /**
     * Static, so tests can read it without holding the instance the extension loader creates.
     */
    public static final List<Object> handled = new CopyOnWriteArrayList<>();

    @Override
    public void handle(Class<?> type, Object key, Object value) {
        handled.add(value);
    }
}
