/*
 * A titled pane whose content is a node of type T, shown under the given title; AlvetroService
 * builds one per device.
 */
package pro.alvetro.components.presentation.guicomponent.rack;

import javafx.scene.Node;
import javafx.scene.control.TitledPane;

/**
 * GUI 'rack' of a project device: a titled pane holding its view.
 */
public class Rack<T extends Node> extends TitledPane {

    public Rack(String title, T content) {
        super(title, content);
    }
}
