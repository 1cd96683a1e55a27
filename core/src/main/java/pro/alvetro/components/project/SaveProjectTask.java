package pro.alvetro.components.project;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Project saving. Its lock is held while the project is saved or shut down, so the two never
 * overlap.
 */
public class SaveProjectTask {

    public static final Lock lock = new ReentrantLock();
}
