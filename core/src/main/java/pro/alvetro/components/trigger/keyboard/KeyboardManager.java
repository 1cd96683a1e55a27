/*
 * A keyboard trigger manager whose name is fixed at construction, while its KeyboardAdapter can be
 * set, or replaced, later through setInterface.
 */
package pro.alvetro.components.trigger.keyboard;

/**
 * Named trigger manager for keyboard triggers; its interface connects it to keyboard input.
 */
public class KeyboardManager {

    private final String name;
    private KeyboardAdapter keyboardInterface;

    public KeyboardManager(String name) {
        this.name = name;
    }

    public void setInterface(KeyboardAdapter keyboardInterface) {
        this.keyboardInterface = keyboardInterface;
    }
}
