/*
 * Wraps a PF4J plugin manager in a shared singleton that other modules reach through
 * IPlugInManagerComponents and IPlugInManagerDomain. managePlugins must be called once, after the
 * version is known and before any lookup. It may refresh the plugin folder from a bundled zip,
 * then loads and starts jar plugins and caches their Vendor extensions. The device lookups search
 * those cached vendors for an extension matching a device type.
 */
package pro.alvetro.core.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.pf4j.CompoundPluginDescriptorFinder;
import org.pf4j.CompoundPluginLoader;
import org.pf4j.CompoundPluginRepository;
import org.pf4j.DefaultPluginManager;
import org.pf4j.JarPluginLoader;
import org.pf4j.JarPluginRepository;
import org.pf4j.ManifestPluginDescriptorFinder;
import org.pf4j.PluginDescriptorFinder;
import org.pf4j.PluginLoader;
import org.pf4j.PluginManager;
import org.pf4j.PluginRepository;
import org.pf4j.PluginWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zeroturnaround.zip.ZipUtil;

import pro.alvetro.api.device.DeviceControllerExtension;
import pro.alvetro.api.device.DeviceExtension;
import pro.alvetro.api.device.DeviceGUIExtension;
import pro.alvetro.api.vendor.Vendor;
import pro.alvetro.components.plugin.IPlugInManagerComponents;
import pro.alvetro.domain.plugin.IPlugInManagerDomain;
import pro.alvetro.domain.utils.FoldersUtils;
import pro.alvetro.domain.utils.version.Version;
import pro.alvetro.domain.utils.version.VersionRepository;

public class PlugInManager implements IPlugInManagerComponents, IPlugInManagerDomain {

    private static final Logger logger = LoggerFactory.getLogger(PlugInManager.class);
    private static final PlugInManager instance = new PlugInManager();

    public static PlugInManager getInstance() {
        return instance;
    }

    /**
     * Null until managePlugins runs, so getPlugins, getExtensions and the device lookups throw
     * NullPointerException if called before then.
     */
    private PluginManager pluginManager;
    private List<Vendor> vendors;

    public void managePlugins() {
        String pluginPath = FoldersUtils.getAlvetroActivePluginDirectory();
        Path pluginsRoot = Paths.get(pluginPath);

        // plugins bundled as "<version>.zip" replace the contents of the plugin directory
        Version version = VersionRepository.getVersion();

        // The resource name is Version.toString followed by ".zip". When no such resource is on
        // the classpath, the plugin folder is left as it is.
        InputStream originZipFile = PlugInManager.class.getClassLoader().getResourceAsStream(version.toString() + ".zip");

        if(originZipFile != null) {
            File outputDir = new File(pluginPath);
            try {
                // The folder is cleaned only if it already exists. A failure to clean is logged
                // and unpacking still goes ahead, so old files may remain beside the new ones.
                if(outputDir.exists() && outputDir.isDirectory()) {
                    LogManager.getLogger().debug("LOAD PLUGINS FROM ZIP FILE");
                    FileUtils.cleanDirectory(outputDir);
                }
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            }

            // try-with-resources closes the bundled stream after unpacking, even when unpacking
            // fails.
            try (originZipFile) {
                ZipUtil.unpack(originZipFile, outputDir);
            } catch (IOException e) {
                logger.error(e.getMessage(), e);
            }
        }

        // The anonymous subclass replaces PF4J's defaults. Descriptors come only from jar
        // manifests, plugins only from jar files under the plugin root, and they are loaded only
        // by the jar loader.
        pluginManager = new DefaultPluginManager(pluginsRoot) {
            @Override
            protected PluginDescriptorFinder createPluginDescriptorFinder() {
                return new CompoundPluginDescriptorFinder().
                        add(new ManifestPluginDescriptorFinder());
            }

            @Override
            protected PluginRepository createPluginRepository() {
                return new CompoundPluginRepository().
                        add(new JarPluginRepository(getPluginsRoot()));
            }

            @Override
            protected PluginLoader createPluginLoader() {
                return new CompoundPluginLoader().
                        add(new JarPluginLoader(this));
            }

        };

        pluginManager.loadPlugins();
        pluginManager.startPlugins();
        logger.debug("Plugindirectory: ");
        logger.debug(System.getProperty("pf4j.pluginsDir", "plugins"));
        // Cached once here and returned by getVendors and the device lookups; nothing refreshes it
        // afterwards.
        vendors = pluginManager.getExtensions(Vendor.class);
    }

    public List<PluginWrapper> getPlugins() {
        return pluginManager.getStartedPlugins();
    }
    public List<Vendor> getVendors() { return vendors; }

    @Override
    public <T> List<T> getExtensions(Class<T> type) {
        return pluginManager.getExtensions(type);
    }

    /**
     * Walks the vendors in list order and, within each vendor, its GUI extensions, returning the
     * first whose device type equals the argument, or null when none match. For example, if two
     * vendors both offer the same type, the first vendor's extension wins.
     */
    public DeviceGUIExtension getDeviceGUIExtension(String deviceType) {
        for(Vendor vendor : vendors) {
            for(DeviceGUIExtension deviceGUIExtension : vendor.getDeviceExtensions(getInstance().getPluginManager())) {
                if(deviceGUIExtension.getDeviceType().equals(deviceType)) {
                    return deviceGUIExtension;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match search as getDeviceGUIExtension, this time over each vendor's controller
     * extensions.
     */
    public DeviceControllerExtension getDeviceControllerExtension(String deviceType) {
        for(Vendor vendor : vendors) {
            for(DeviceControllerExtension deviceControllerExtension : vendor.getControllerExtensions(getInstance().getPluginManager())) {
                if (deviceControllerExtension.getDeviceType().equals(deviceType)) {
                    return deviceControllerExtension;
                }
            }
        }
        return null;
    }

    /**
     * Same first-match search over each vendor's device extensions; null means no vendor supports
     * the type.
     */
    public DeviceExtension getDeviceExtension(String deviceType) {
        for(Vendor vendor : vendors) {
            for(DeviceExtension deviceExtension : vendor.getExtensions(getInstance().getPluginManager())) {
                if(deviceExtension.getDeviceType().equals(deviceType)) {
                    return deviceExtension;
                }
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
