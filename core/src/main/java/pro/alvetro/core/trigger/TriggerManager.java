/*
 * Singleton that maps device types to plug-in supplied DomainFXTrigger handlers, keyed by element
 * class, and dispatches elements to them. loadTriggers rebuilds the map from the started PF4J
 * plug-ins and must run before manage can find anything. runTriggers starts a
 * TriggerInvokerVisitor over a device, and the visitor calls manage for each element it walks.
 */
package pro.alvetro.core.trigger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pf4j.PluginManager;
import org.pf4j.PluginWrapper;

import pro.alvetro.api.device.DeviceGUIExtension;
import pro.alvetro.api.device.DomainFXTrigger;
import pro.alvetro.core.util.PlugInManager;
import pro.alvetro.domain.FX.modelFX.ComponentDomainElementFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.FX.trigger.ITriggerManager;

public class TriggerManager implements ITriggerManager {

	private static TriggerManager instance = new TriggerManager();

	public static TriggerManager getInstance() {
		return instance;
	}

	/**
	 * The outer key is the device type reported by DeviceGUIExtension; the inner key is the class
	 * a trigger reports from getClazz.
	 */
	private final Map<String, Map<Class, DomainFXTrigger>> deviceTypeClassToTrigger = new HashMap<>();

	private TriggerManager() {
	}

	public void loadTriggers() {
		// Cleared first so that a reload drops triggers from plug-ins that are no longer started.
		deviceTypeClassToTrigger.clear();

		PlugInManager alvetroPlugInManager = PlugInManager.getInstance();
		PluginManager pluginManager = alvetroPlugInManager.getPluginManager();

		for (PluginWrapper pluginWrapper : pluginManager.getStartedPlugins()) {
			String pluginId = pluginWrapper.getPluginId();
			// Each device type declared by a plug-in gets a map of all that plug-in's triggers; if
			// two triggers report the same class, the later one in the list replaces the earlier.
			for (DeviceGUIExtension deviceGUIExtension : pluginManager.getExtensions(DeviceGUIExtension.class, pluginId)) {
				Map<Class, DomainFXTrigger> classToTrigger = new HashMap<>();
				List<DomainFXTrigger> triggers = pluginManager.getExtensions(DomainFXTrigger.class, pluginId);
				for (DomainFXTrigger trigger : triggers) {
					classToTrigger.put(trigger.getClazz(), trigger);
				}
				// A device type declared by two plug-ins keeps the map from the plug-in iterated
				// last.
				deviceTypeClassToTrigger.put(deviceGUIExtension.getDeviceType(), classToTrigger);
			}
		}
	}

	public <T extends ComponentDomainElementFX> void manage(T obj) {
		// The owning device is looked up by the element's virtual device identifier, so the
		// element's device must be findable through VirtualDeviceFX.find.
		VirtualDeviceFX virtualDeviceFX = VirtualDeviceFX.find(obj.getVirtualDeviceIdentifier());
		String deviceType = virtualDeviceFX.getDeviceType();
		// Elements of device types with no loaded triggers are ignored.
		Map<Class, DomainFXTrigger> map = deviceTypeClassToTrigger.get(deviceType);
		if (map == null) {
			return;
		}

		Class<? extends ComponentDomainElementFX> objectClass = obj.getClass();
		// The lookup uses the exact runtime class, so an element whose class is a subclass of a
		// registered class finds no trigger.
		DomainFXTrigger trigger = map.get(objectClass);
		if (trigger == null) {
			return;
		}

		trigger.manage(obj);
	}

	public void runTriggers(VirtualDeviceFX virtualDeviceFX) {
		TriggerInvokerVisitor triggerInvokerVisitor = new TriggerInvokerVisitor();
		triggerInvokerVisitor.visit(virtualDeviceFX);
	}

}
