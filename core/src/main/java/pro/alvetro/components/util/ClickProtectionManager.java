package pro.alvetro.components.util;

/**
 * Presentation implementation of click protection, injected into the domain holder of the same
 * name.
 */
public class ClickProtectionManager extends pro.alvetro.domain.utils.ClickProtectionManager {
}
