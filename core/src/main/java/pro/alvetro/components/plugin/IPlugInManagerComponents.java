package pro.alvetro.components.plugin;

import java.util.List;

/**
 * Components-layer view of the plug-in manager.
 */
public interface IPlugInManagerComponents {

    <T> List<T> getExtensions(Class<T> type);
}
