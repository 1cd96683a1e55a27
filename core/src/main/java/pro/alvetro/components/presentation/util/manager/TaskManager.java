/*
 * Singleton holding the ITask factory. getiTask returns null until setITask is called, so callers
 * such as MainStage depend on that setup having run first.
 */
package pro.alvetro.components.presentation.util.manager;

/**
 * Holder of the ITask factory.
 */
public class TaskManager {

    private static final TaskManager instance = new TaskManager();
    private ITask iTask;

    public static TaskManager getInstance() {
        return instance;
    }

    public ITask getiTask() {
        return iTask;
    }

    public void setITask(ITask iTask) {
        this.iTask = iTask;
    }
}
