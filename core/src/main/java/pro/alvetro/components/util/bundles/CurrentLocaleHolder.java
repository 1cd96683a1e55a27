/*
 * Reads Locale.getDefault on every call, so a later change of the JVM default shows at once.
 */
package pro.alvetro.components.util.bundles;

import java.util.Locale;

/**
 * Gives the locale of the user interface: the JVM's default locale.
 */
public class CurrentLocaleHolder {

    public static Locale getCurrentLocale() {
        return Locale.getDefault();
    }
}
