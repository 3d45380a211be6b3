/*
 * Compares a string resource's text under the current configuration with its text under Locale.US,
 * returning early for English locales.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;

import app.format.locale.LocaleHelper;

import java.util.Locale;

public class LocaleUtils {
    /** True for English locales, otherwise whether the string differs from its US English version. */
    public static boolean hasDifferentLocalizedString(Context context, int i) {
        // Example: a locale named en_GB returns true before any resource is read.
        if (LocaleHelper.getInstance().locale.toString().startsWith("en")) {
            return true;
        }
        LocaleHelper.getInstance().getClass();
        Locale locale = Locale.US;
        // The configuration is copied so that setLocale leaves the context's own resources
        // unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return !context.createConfigurationContext(configuration).getResources().getString(i).equals(context.getResources().getString(i));
    }
}
