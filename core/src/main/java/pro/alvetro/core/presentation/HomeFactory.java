package pro.alvetro.core.presentation;

import java.util.HashMap;

import pro.alvetro.api.device.DeviceGUIExtension;
import pro.alvetro.components.presentation.device.DeviceHome;
import pro.alvetro.components.presentation.device.IHomeFactory;
import pro.alvetro.core.util.PlugInManager;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

public class HomeFactory implements IHomeFactory
{
	private static final HomeFactory instance = new HomeFactory();

	public static HomeFactory getInstance()
	{
		return instance;
	}

	@Override
	public DeviceHome create(VirtualDeviceFX virtualDeviceFX)
	{
		// The GUI extension is chosen by the device's type, and the home receives the device under
		// the "VirtualDevice" key.
		DeviceGUIExtension deviceGUIExtension = PlugInManager.getInstance().getDeviceGUIExtension(virtualDeviceFX.getDeviceType());
		HashMap<String, Object> properties = new HashMap<>();
		properties.put("VirtualDevice", virtualDeviceFX);
		return deviceGUIExtension.createHome(properties);
	}

}
