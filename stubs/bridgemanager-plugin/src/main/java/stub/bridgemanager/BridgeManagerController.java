package stub.bridgemanager;

import org.apache.logging.log4j.LogManager;
import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.ChannelIn;
import pro.alvetro.domain.data.ChannelOut;
import pro.alvetro.domain.data.ChannelTypeIn;
import pro.alvetro.domain.data.ChannelTypeOut;
import pro.alvetro.domain.data.DirectOut;
import pro.alvetro.domain.data.Property;
import pro.alvetro.domain.data.Value;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.stegocast.StegoCastRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in plug-in: stands in for a bridge-manager device at an ip. It keeps the device's values
 * itself (status ip, mac, dhcp and the properties it is sent), answers a pull by reporting them
 * through the stegocast property map, and takes what a push or a GUI-side change sends it.
 */
public class BridgeManagerController implements Controller {

    /**
     * The values of each device by ip, as {@link BridgeManagerAutoSave} restored them.
     */
    static final Map<String, Map<String, Object>> SAVED = new ConcurrentHashMap<>();
    /**
     * The values of each device by ip, kept by its latest controller.
     */
    static final Map<String, Map<String, Object>> DEVICES = new ConcurrentHashMap<>();

    private final long virtualDeviceId;
    private final Map<String, Object> values = new HashMap<>();
    private boolean connected = true;

    public BridgeManagerController(long virtualDeviceId, String ip) {
        this.virtualDeviceId = virtualDeviceId;
        // The device starts with the properties the program has given its virtual device so far,
        // then with the values it saved, if any.
        VirtualDeviceFX.find(virtualDeviceId).getPropertyMap().forEach((name, property) -> values.put(name, property.getValue()));
        values.put("ip", ip);
        values.put("mac", macAddressOf(ip));
        values.put("dhcp", false);
        values.putAll(SAVED.getOrDefault(ip, Map.of()));
        DEVICES.put(ip, values);
    }

    /**
     * A locally administered mac address made of the four parts of the device's IPv4 address.
     */
    private static String macAddressOf(String ip) {
        StringBuilder mac = new StringBuilder("02:00");
        for (String part : ip.split("\\.")) {
            mac.append(String.format(":%02x", Integer.parseInt(part)));
        }
        return mac.toString();
    }

    @Override
    public void pull() {
        if (!connected) {
            throw new IllegalStateException("Device " + virtualDeviceId + " is not connected");
        }
        VirtualDeviceFX virtualDeviceFX = VirtualDeviceFX.find(virtualDeviceId);
        virtualDeviceFX.getStatusPropertyMap().values().forEach(this::report);
        virtualDeviceFX.getPropertyMap().values().forEach(this::report);
    }

    private void report(PropertyFX propertyFX) {
        if (!values.containsKey(propertyFX.getName())) {
            return;
        }
        Property property = new Property(propertyFX.getIdentifier(), virtualDeviceId, propertyFX.getName(), values.get(propertyFX.getName()));
        property.setUpdateFromController(true);
        StegoCastRepository.getInstance().getPropertyMap().put(property.getIdentifier(), property);
    }

    @Override
    public void propertyChangedExt(Property property) {
        values.put(property.getName(), property.getValue());
    }

    @Override
    public void valueChangedExt(Value value) {
        ignored(value);
    }

    @Override
    public void virtualDeviceChangedExt(VirtualDevice virtualDevice) {
        ignored(virtualDevice);
    }

    @Override
    public void channelInChangedExt(ChannelIn channelIn) {
        ignored(channelIn);
    }

    @Override
    public void channelOutChangedExt(ChannelOut channelOut) {
        ignored(channelOut);
    }

    @Override
    public void channelTypeInChangedExt(ChannelTypeIn channelTypeIn) {
        ignored(channelTypeIn);
    }

    @Override
    public void channelTypeOutChangedExt(ChannelTypeOut channelTypeOut) {
        ignored(channelTypeOut);
    }

    @Override
    public void directOutChangedExt(DirectOut directOut) {
        ignored(directOut);
    }

    /**
     * The stand-in device has properties only: other elements are not kept.
     */
    private void ignored(Object element) {
        LogManager.getLogger().debug("Bridge manager " + virtualDeviceId + " has no " + element.getClass().getSimpleName());
    }

    @Override
    public long getVirtualDeviceId() {
        return virtualDeviceId;
    }

    @Override
    public void kill() {
        disconnect();
    }

    @Override
    public void disconnect() {
        connected = false;
        ControllerService.removeController(virtualDeviceId);
    }
}
