/*
 * Counterpart of AutoRestore, given the same work directory string.
 */
package pro.alvetro.api.util;

import org.pf4j.ExtensionPoint;

/**
 * Saves a plug-in's state into the work directory; the result is only logged.
 */
public interface AutoSave extends ExtensionPoint {
    Object autosave(String workDirectory);
}
