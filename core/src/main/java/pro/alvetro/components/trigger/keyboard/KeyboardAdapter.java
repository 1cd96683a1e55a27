/*
 * Holds the KeyboardManager given at construction; the reference is final and never replaced.
 */
package pro.alvetro.components.trigger.keyboard;

/**
 * Connects a KeyboardManager to keyboard input.
 */
public class KeyboardAdapter {

    private final KeyboardManager keyboardManager;

    public KeyboardAdapter(KeyboardManager keyboardManager) {
        this.keyboardManager = keyboardManager;
    }
}
