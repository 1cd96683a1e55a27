/*
 * Wraps a listener and runs it once in the constructor with a null observable, so the wrapped
 * listener must accept null. Later calls pass straight through to it.
 */
package pro.alvetro.components.presentation.util;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;

/**
 * InvalidationListener that also applies the wrapped listener once at once (with no observable),
 * so the initial state is set.
 */
public class InvalidationSetter implements InvalidationListener {

    private final InvalidationListener listener;

    public InvalidationSetter(InvalidationListener listener) {
        this.listener = listener;
        listener.invalidated(null);
    }

    @Override
    public void invalidated(Observable observable) {
        listener.invalidated(observable);
    }
}
