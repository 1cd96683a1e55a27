/*
 * A toggle button whose graphic is a circle, lime green when selected and dim gray otherwise. The
 * circle's radius is a fifth of the height, for example 10 for a height of 50.
 */
package pro.alvetro.components.presentation.stagecomponent.led.interactive;

import javafx.beans.InvalidationListener;
import javafx.beans.binding.Bindings;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ToggleButton;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

/**
 * Clickable on/off LED. Its text ("ON"/"OFF") follows the selected state unless the standard text
 * listener is removed; the text shows only after setShowText(true).
 */
public class OnOffLed extends ToggleButton {

    /**
     * Kept in a field so this same instance can be removed later; a lambda written inline could
     * not be.
     */
    private final InvalidationListener standardTextListener = observable -> setText(isSelected() ? "ON" : "OFF");

    public OnOffLed(double width, double height) {
        Circle led = new Circle(height / 5);
        led.fillProperty().bind(Bindings.when(selectedProperty()).then(Color.LIMEGREEN).otherwise(Color.DIMGRAY));
        setGraphic(led);
        setPrefSize(width, height);
        setShowText(false);
        selectedProperty().addListener(standardTextListener);
        // Runs the listener once by hand so the text is OFF or ON from the start, before any
        // toggle fires it.
        standardTextListener.invalidated(selectedProperty());
    }

    public void setShowText(boolean showText) {
        // LEFT shows the text to the left of the circle; GRAPHIC_ONLY hides it, while the listener
        // still keeps the text up to date.
        setContentDisplay(showText ? ContentDisplay.LEFT : ContentDisplay.GRAPHIC_ONLY);
    }

    public void removeStandardTextListener() {
        selectedProperty().removeListener(standardTextListener);
    }
}
