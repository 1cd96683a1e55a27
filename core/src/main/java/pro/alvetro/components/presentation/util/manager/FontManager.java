/*
 * Creates a new JavaFX Font for a full font name and size on every call, without caching.
 */
package pro.alvetro.components.presentation.util.manager;

import javafx.scene.text.Font;

/**
 * Provides fonts by full name (e.g. "Arial Bold") and size.
 */
public class FontManager {

    public static Font getFont(String name, double size) {
        return new Font(name, size);
    }
}
