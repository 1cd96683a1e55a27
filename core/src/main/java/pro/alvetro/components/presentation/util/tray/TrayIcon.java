/*
 * Keeps one shared tray icon: show puts the program's icon on the system tray where the tray is
 * supported, and hide takes it off again.
 */
package pro.alvetro.components.presentation.util.tray;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.Toolkit;

import org.apache.logging.log4j.LogManager;

/**
 * System-tray icon of the GUI, shown only where the system tray is supported.
 */
public class TrayIcon {

    private static final TrayIcon instance = new TrayIcon();
    /**
     * Stays null until show runs on a system with a tray, so hide does nothing when called first.
     */
    private java.awt.TrayIcon trayIcon;

    public static TrayIcon getInstance() {
        return instance;
    }

    public void show() {
        if (!SystemTray.isSupported())
            return;
        trayIcon = new java.awt.TrayIcon(Toolkit.getDefaultToolkit().getImage(TrayIcon.class.getClassLoader().getResource("images/icon.png")), "alvetro");
        trayIcon.setImageAutoSize(true);
        try {
            SystemTray.getSystemTray().add(trayIcon);
        } catch (AWTException e) {
            // A failed add is only logged and show returns normally, so the program runs on
            // without a tray icon.
            LogManager.getLogger().warn(e.getMessage(), e);
        }
    }

    public void hide() {
        if (trayIcon != null)
            SystemTray.getSystemTray().remove(trayIcon);
    }
}
