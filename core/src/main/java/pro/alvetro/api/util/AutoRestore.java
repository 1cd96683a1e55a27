/*
 * Single-method hook that receives the work directory as a string path.
 */
package pro.alvetro.api.util;

import org.pf4j.ExtensionPoint;

/**
 * Restores a plug-in's state from the work directory at start-up; the result is only logged.
 */
public interface AutoRestore extends ExtensionPoint {
    Object restore(String workDirectory);
}
