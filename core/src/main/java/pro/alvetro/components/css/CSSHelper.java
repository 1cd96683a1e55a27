/*
 * Singleton palette of named colours that stays empty until initColors fills it.
 */
package pro.alvetro.components.css;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.paint.Color;

/**
 * Holds the application's colour palette, by name.
 */
public class CSSHelper {

    private static final CSSHelper instance = new CSSHelper();

    public static CSSHelper getInstance() {
        return instance;
    }

    /**
     * Keeps insertion order, so iterating the palette yields the colours in the order initColors
     * adds them.
     */
    private final Map<String, Color> colors = new LinkedHashMap<>();

    private CSSHelper() {
    }

    /**
     * Calling this again overwrites the same six keys with equal values, so the palette never
     * grows.
     */
    public void initColors() {
        colors.put("background", Color.web("#2b2b2b"));
        colors.put("foreground", Color.web("#e6e6e6"));
        colors.put("accent", Color.web("#3c8dde"));
        colors.put("online", Color.web("#4caf50"));
        colors.put("offline", Color.web("#9e9e9e"));
        colors.put("error", Color.web("#e53935"));
    }
}
