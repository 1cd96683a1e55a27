/*
 * Looks up the "CoreBundle" resource bundle for whatever locale CurrentLocaleHolder reports at
 * call time, so callers pick up locale changes.
 */
package pro.alvetro.core.util;

import java.util.Locale;
import java.util.ResourceBundle;

import pro.alvetro.components.util.bundles.CurrentLocaleHolder;

public class CoreBundleHolder {

    public static ResourceBundle getPackageBundle() {
        Locale currentLocale = CurrentLocaleHolder.getCurrentLocale();
        return ResourceBundle.getBundle("CoreBundle", currentLocale);
    }

}
