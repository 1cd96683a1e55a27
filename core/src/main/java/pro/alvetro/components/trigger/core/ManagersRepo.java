/*
 * Keeps one process-wide list of KeyboardManager instances, reached through the single shared
 * instance and appended to by addManager.
 */
package pro.alvetro.components.trigger.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pro.alvetro.components.trigger.keyboard.KeyboardManager;

/**
 * Repository of the trigger managers.
 */
public class ManagersRepo {

    private static final ManagersRepo instance = new ManagersRepo();

    public static ManagersRepo getInstance() {
        return instance;
    }

    /**
     * A copy-on-write list, so adding from several threads needs no outside lock.
     */
    private final List<KeyboardManager> managers = new CopyOnWriteArrayList<>();

    private ManagersRepo() {
    }

    public void addManager(KeyboardManager manager) {
        managers.add(manager);
    }
}
