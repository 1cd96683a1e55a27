package pro.alvetro.domain.plugin;

import java.util.List;

/**
 * The domain layer's view of the plug-in manager.
 */
public interface IPlugInManagerDomain {
    <T> List<T> getExtensions(Class<T> type);
}
