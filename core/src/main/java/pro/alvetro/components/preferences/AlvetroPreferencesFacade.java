/*
 * Singleton that holds each preference as a JavaFX property, starting from the defaults of a fresh
 * AlvetroPreferencesData. fromData copies a data bean into the properties, and toData builds a new
 * bean from them, so the storage handler never touches the properties directly. Every value
 * round-trips field by field except the main panel, which is stored as a class name and resolved
 * to a loaded panel instance. The address list is copied on the way in and out, so neither the
 * bean nor any caller shares the held list.
 */
package pro.alvetro.components.preferences;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import pro.alvetro.api.panels.CustomPanelExtension;
import pro.alvetro.components.plugin.PlugInManagerComponents;
import pro.alvetro.components.preferences.AlvetroPreferencesData.AlvetroMode;
import pro.alvetro.components.preferences.AlvetroPreferencesData.PeakHoldTime;
import pro.alvetro.components.presentation.checkforupdates.domain.Branch;

/**
 * The user preferences as JavaFX properties. AlvetroStorageHandler loads and saves them.
 */
public class AlvetroPreferencesFacade {

    /**
     * Created when the class loads, so the constructor's fromData runs then; with the default data
     * the main panel is null and no plug-in lookup happens.
     */
    private static final AlvetroPreferencesFacade instance = new AlvetroPreferencesFacade();

    public static AlvetroPreferencesFacade getInstance() {
        return instance;
    }

    private final ObjectProperty<AlvetroMode> alvetroMode = new SimpleObjectProperty<>();
    private final ObjectProperty<Branch> branch = new SimpleObjectProperty<>();
    private final IntegerProperty lastGvScreen = new SimpleIntegerProperty();
    private final StringProperty lastProjectPath = new SimpleStringProperty();
    private final BooleanProperty openLastProject = new SimpleBooleanProperty();
    private final BooleanProperty autoProceed = new SimpleBooleanProperty();
    /**
     * Holds the panel instance rather than its name; toData turns it back into the implementation
     * class name.
     */
    private final ObjectProperty<CustomPanelExtension> mainPanel = new SimpleObjectProperty<>();
    private final ObjectProperty<PeakHoldTime> peakHoldTime = new SimpleObjectProperty<>();
    private final BooleanProperty notifyUpdates = new SimpleBooleanProperty();
    private final BooleanProperty showMode = new SimpleBooleanProperty();
    private final BooleanProperty remoteControllerActive = new SimpleBooleanProperty();
    private final StringProperty replicatorInterface = new SimpleStringProperty();
    private final IntegerProperty replicatorPort = new SimpleIntegerProperty();
    /**
     * Holds a list that fromData and setReplicatorAddresses copy in; toData copies it again on the
     * way out.
     */
    private final ObjectProperty<List<String>> replicatorAddresses = new SimpleObjectProperty<>();

    private AlvetroPreferencesFacade() {
        fromData(new AlvetroPreferencesData());
    }

    /**
     * Sets every preference from the stored data. The main panel is looked up by class name among
     * the custom panel extensions, so the plug-ins must be loaded when a panel is named.
     */
    void fromData(AlvetroPreferencesData data) {
        // Plain copies: a null enum or string in the file is stored as null, and toData writes it
        // back unchanged.
        alvetroMode.set(data.alvetroMode);
        branch.set(data.branch);
        lastGvScreen.set(data.lastGvScreen);
        lastProjectPath.set(data.lastProjectPath);
        openLastProject.set(data.openLastProject);
        autoProceed.set(data.autoProceed);
        // Example: with mainPanel "a.B" in the file, the first loaded CustomPanelExtension whose
        // runtime class is named exactly "a.B" is chosen. If none matches, the panel becomes null
        // and the next save drops the name.
        mainPanel.set(data.mainPanel == null ? null : PlugInManagerComponents.getInstance().getIPlugInManager()
                .getExtensions(CustomPanelExtension.class).stream()
                .filter(panel -> panel.getClass().getName().equals(data.mainPanel)).findFirst().orElse(null));
        peakHoldTime.set(data.peakHoldTime);
        notifyUpdates.set(data.notifyUpdates);
        showMode.set(data.showMode);
        remoteControllerActive.set(data.remoteControllerActive);
        replicatorInterface.set(data.replicatorInterface);
        replicatorPort.set(data.replicatorPort);
        // Copied so later changes to the bean's list do not reach the held list; a null list from
        // the file throws NullPointerException here.
        replicatorAddresses.set(new ArrayList<>(data.replicatorAddresses));
    }

    /**
     * Builds a new bean on each call, reflecting the property values at that moment.
     */
    AlvetroPreferencesData toData() {
        AlvetroPreferencesData data = new AlvetroPreferencesData();
        data.alvetroMode = alvetroMode.get();
        data.branch = branch.get();
        data.lastGvScreen = lastGvScreen.get();
        data.lastProjectPath = lastProjectPath.get();
        data.openLastProject = openLastProject.get();
        data.autoProceed = autoProceed.get();
        // Uses the runtime class name, which matches the lookup in fromData.
        data.mainPanel = mainPanel.get() == null ? null : mainPanel.get().getClass().getName();
        data.peakHoldTime = peakHoldTime.get();
        data.notifyUpdates = notifyUpdates.get();
        data.showMode = showMode.get();
        data.remoteControllerActive = remoteControllerActive.get();
        data.replicatorInterface = replicatorInterface.get();
        data.replicatorPort = replicatorPort.get();
        // Copied so the saved bean does not share the held list.
        data.replicatorAddresses = new ArrayList<>(replicatorAddresses.get());
        return data;
    }

    public AlvetroMode getAlvetroMode() {
        return alvetroMode.get();
    }

    public Branch getBranch() {
        return branch.get();
    }

    public void setBranch(Branch branch) {
        this.branch.set(branch);
    }

    /**
     * Index of the screen that last showed the global view; -1 when none was saved.
     */
    public int getLastGvScreen() {
        return lastGvScreen.get();
    }

    public void setLastGvScreen(int lastGvScreen) {
        this.lastGvScreen.set(lastGvScreen);
    }

    public String getLastProjectPath() {
        return lastProjectPath.get();
    }

    public void setLastProjectPath(String lastProjectPath) {
        this.lastProjectPath.set(lastProjectPath);
    }

    public boolean isOpenLastProject() {
        return openLastProject.get();
    }

    public void setAutoProceed(boolean autoProceed) {
        this.autoProceed.set(autoProceed);
    }

    public CustomPanelExtension getMainPanel() {
        return mainPanel.get();
    }

    /**
     * A panel set here is saved by its class name, so it is found again on the next load only if
     * one of the loaded extensions has that class.
     */
    public void setMainPanel(CustomPanelExtension mainPanel) {
        this.mainPanel.set(mainPanel);
    }

    public PeakHoldTime getPeakHoldTime() {
        return peakHoldTime.get();
    }

    /**
     * Exposed for binding and listening; there is no plain setter, so writes go through this
     * property.
     */
    public ObjectProperty<PeakHoldTime> peakHoldTimeProperty() {
        return peakHoldTime;
    }

    public boolean isNotifyUpdates() {
        return notifyUpdates.get();
    }

    public void setNotifyUpdates(boolean notifyUpdates) {
        this.notifyUpdates.set(notifyUpdates);
    }

    public boolean isShowMode() {
        return showMode.get();
    }

    public void setShowMode(boolean showMode) {
        this.showMode.set(showMode);
    }

    /**
     * Exposed for binding or listening, alongside the plain setter.
     */
    public BooleanProperty showModeProperty() {
        return showMode;
    }

    public boolean isRemoteControllerActive() {
        return remoteControllerActive.get();
    }

    /**
     * Stores the name of the local interface whose address the replicator binds to.
     */
    public void setReplicatorInterface(NetworkInterface networkInterface) {
        // Stores only the name, because the preferences bean holds a string; a null argument
        // throws NullPointerException.
        replicatorInterface.set(networkInterface.getName());
    }

    public void setReplicatorPort(int port) {
        replicatorPort.set(port);
    }

    public void setReplicatorAddresses(List<String> addresses) {
        // Copies the argument, so later changes to the caller's list are not seen; a null list
        // throws NullPointerException.
        replicatorAddresses.set(new ArrayList<>(addresses));
    }
}
