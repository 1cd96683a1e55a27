/*
 * Abstract class with a static slot that injectInstance fills with an implementation, replacing
 * any earlier one.
 */
package pro.alvetro.domain.utils;

/**
 * Domain-level holder of the click protection; the presentation layer injects its implementation.
 */
public abstract class ClickProtectionManager {
    private static ClickProtectionManager instance;

    public static void injectInstance(ClickProtectionManager clickProtectionManager) {
        instance = clickProtectionManager;
    }
}
