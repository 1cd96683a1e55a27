/*
 * Keeps the most recently constructed pane in a static field. dispose empties that pane's children
 * and forgets it, and does nothing when no pane exists.
 */
package pro.alvetro.components.presentation.documentation;

import javafx.scene.layout.BorderPane;

/**
 * In-app documentation viewer; the open one is released at exit.
 */
public class DocumentationPane extends BorderPane {

    private static DocumentationPane current;

    public DocumentationPane() {
        current = this;
    }

    public static void dispose() {
        if (current != null)
            current.getChildren().clear();
        current = null;
    }
}
