/*
 * Builds and tracks the FX side of one virtual device. create draws an identifier, registers the
 * device, lets the initializer repository add its elements and then runs the triggers. The element
 * collections are filled through the add methods and the live getters. forcePull and forcePush
 * drive the controller and the stegocast map, and removeAllFX undoes the registrations in a fixed
 * order.
 */
package pro.alvetro.domain.FX.modelFX;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import pro.alvetro.api.device.Controller;
import pro.alvetro.components.controller.ControllerService;
import pro.alvetro.domain.FX.repositoryFX.DeviceFXRepository;
import pro.alvetro.domain.FX.trigger.TriggerManagerDomain;
import pro.alvetro.domain.data.VirtualDevice;
import pro.alvetro.domain.factory.VirtualDeviceInitializerRepository;
import pro.alvetro.domain.utils.ThreadHelper;

/**
 * FX mirror of a virtual device: its state, identifiers and element tree (properties, status
 * properties, channel types, values, direct out). Found by identifier once created.
 */
public class VirtualDeviceFX {

    /**
     * Separate from the element registry of ComponentDomainElementFX, but numbered from the same
     * counter.
     */
    private static final Map<Long, VirtualDeviceFX> registry = new ConcurrentHashMap<>();

    private final long identifier;
    private final String deviceType;
    private String name;
    /**
     * Every device starts offline; only setState, forcePull or a network update change that.
     */
    private VirtualDevice.State state = VirtualDevice.State.OFFLINE;
    /**
     * Both project fields are observable so that ProjectFX can watch the order; they stay null
     * until set.
     */
    private final ObjectProperty<Long> projectIdentifier = new SimpleObjectProperty<>();
    private final ObjectProperty<Integer> projectOrder = new SimpleObjectProperty<>();
    /**
     * -1 means that no DeviceFX is linked; DeviceFX.create replaces it.
     */
    private long deviceIdentifier = -1;

    /**
     * Insertion-ordered and keyed by name: a second property with the same name replaces the first
     * in the map, though both stay registered as elements.
     */
    private final Map<String, PropertyFX> propertyMap = new LinkedHashMap<>();
    private final Map<String, PropertyFX> statusPropertyMap = new LinkedHashMap<>();
    private final Map<String, PropertyFX> guiPropertiesMap = new LinkedHashMap<>();
    private final List<ChannelTypeInFX> channelTypeInList = new ArrayList<>();
    private final List<ChannelTypeOutFX> channelTypeOutList = new ArrayList<>();
    private final List<ValueFX> flattenValuesList = new ArrayList<>();
    private final DirectOutFX directOut;

    private VirtualDeviceFX(long identifier, String deviceType) {
        this.identifier = identifier;
        this.deviceType = deviceType;
        this.name = deviceType;
        // The direct out belongs to this device's identifier, so unregisterAll removes it with the
        // other elements.
        this.directOut = new DirectOutFX(identifier, "Direct Out");
    }

    /**
     * Creates and registers an offline device of the type, lets the type's DeviceExtension add its
     * elements, then runs the triggers on the complete tree.
     */
    public static VirtualDeviceFX create(String deviceType) {
        VirtualDeviceFX virtualDevice = new VirtualDeviceFX(ComponentDomainElementFX.newIdentifier(), deviceType);
        // Registered before initialization, so code run by the initializer and the triggers can
        // already find the device by identifier.
        registry.put(virtualDevice.identifier, virtualDevice);
        VirtualDeviceInitializerRepository.getInstance().initialize(virtualDevice);
        TriggerManagerDomain.getInstance().runTriggers(virtualDevice);
        return virtualDevice;
    }

    public static VirtualDeviceFX find(long identifier) {
        return registry.get(identifier);
    }

    public PropertyFX addProperty(String name, Object value) {
        // Creating the PropertyFX already pushes its first value to the stegocast property map.
        PropertyFX property = new PropertyFX(identifier, name, value);
        propertyMap.put(name, property);
        return property;
    }

    public PropertyFX addStatusProperty(String name, Object value) {
        PropertyFX property = new PropertyFX(identifier, name, value);
        statusPropertyMap.put(name, property);
        return property;
    }

    /**
     * Sets the device online and has its controller report the device's current values.
     */
    public void forcePull() {
        Controller controller = ControllerService.getController(identifier);
        if (controller == null) {
            // Checked before the state change, so a device without a controller keeps its previous
            // state.
            throw new IllegalStateException("No controller for virtual device " + identifier);
        }
        // Set online before the pull, so isSync and parentIsSync already report the device as in
        // sync while the controller reports.
        setState(VirtualDevice.State.ONLINE);
        controller.pull();
    }

    /**
     * Sends every property and status property to the device's controller.
     */
    public void forcePush() {
        // Properties first, then status properties, each in insertion order; the entries of
        // guiPropertiesMap are not pushed.
        Stream.concat(propertyMap.values().stream(), statusPropertyMap.values().stream()).forEach(PropertyFX::push);
    }

    /**
     * Unregisters the device, its elements and its DeviceFX, after its DeviceExtension deleted it.
     */
    public void removeAllFX() {
        // The initializer's delete runs while the device and its elements are still registered,
        // and the elements are dropped before the device itself.
        VirtualDeviceInitializerRepository.getInstance().delete(this);
        ComponentDomainElementFX.unregisterAll(identifier);
        registry.remove(identifier);
        // A device never given a DeviceFX still holds -1 and has nothing to remove from the
        // repository.
        if (deviceIdentifier != -1) {
            DeviceFXRepository.remove(deviceIdentifier);
        }
    }

    public void updateFromNetwork(VirtualDevice virtualDevice) {
        // Both fields are written in one FX-thread task, so readers on that thread never see the
        // name from one report with the state from another.
        ThreadHelper.moveToFXThread(() -> {
            name = virtualDevice.getName();
            state = virtualDevice.getState();
        });
    }

    /**
     * Plug-in triggers act on the device's elements, each enabled on its own; the device has none.
     */
    public void enableTrigger() {
    }

    public Long getIdentifier() {
        return identifier;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public VirtualDevice.State getState() {
        return state;
    }

    public void setState(VirtualDevice.State state) {
        this.state = state;
    }

    public boolean isSync() {
        // Only ONLINE counts as in sync; every other state, including the first OFFLINE, does not.
        return state == VirtualDevice.State.ONLINE;
    }

    public ObjectProperty<Long> projectIdentifierObservable() {
        return projectIdentifier;
    }

    public Long getProjectIdentifier() {
        return projectIdentifier.get();
    }

    public void setProjectIdentifier(Long projectIdentifier) {
        this.projectIdentifier.set(projectIdentifier);
    }

    public ObjectProperty<Integer> projectOrderObservable() {
        return projectOrder;
    }

    public Integer getProjectOrder() {
        return projectOrder.get();
    }

    public void setProjectOrder(Integer projectOrder) {
        this.projectOrder.set(projectOrder);
    }

    /**
     * The identifier of the device's DeviceFX, -1 when it has none.
     */
    public Long getDeviceIdentifier() {
        return deviceIdentifier;
    }

    /*package*/ void setDeviceIdentifier(long deviceIdentifier) {
        // Package-private; DeviceFX.create uses it to link the device once the DeviceFX is
        // registered.
        this.deviceIdentifier = deviceIdentifier;
    }

    public PropertyFX getProperty(String name) {
        return propertyMap.get(name);
    }

    public PropertyFX getStatusProperty(String name) {
        return statusPropertyMap.get(name);
    }

    public Map<String, PropertyFX> getPropertyMap() {
        // The live maps and lists are returned, not copies, so elements are added to the device
        // through them.
        return propertyMap;
    }

    public Map<String, PropertyFX> getStatusPropertyMap() {
        return statusPropertyMap;
    }

    public Map<String, PropertyFX> getGuiPropertiesMap() {
        return guiPropertiesMap;
    }

    public List<ChannelTypeInFX> getChannelTypeInList() {
        return channelTypeInList;
    }

    public List<ChannelTypeOutFX> getChannelTypeOutList() {
        return channelTypeOutList;
    }

    public List<ValueFX> getFlattenValuesList() {
        return flattenValuesList;
    }

    public DirectOutFX getDirectOut() {
        return directOut;
    }
}
