/*
 * Static helpers that each forward to one platform call. They build zero-valued package manager
 * flag objects, resolve a content provider by a fixed authority, make vibration attributes from
 * audio attributes, cast and register back-invoked callbacks, and read typed Serializable values
 * from a Bundle by fixed keys. The flag types, the typed getSerializable and
 * OnBackInvokedDispatcher are all present only on recent Android API levels.
 */
package app.stopwatch.picker;

import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import app.navigation.BackCallback;
import app.time.TimeUnit2;
import app.theme.ThemeMode;
import app.timer5.ColorLabel2;

public abstract class AppCompatUtils {
    /**
     * Zero means no flag bits are set, and the package flags below use the same value.
     */
    public static android.content.pm.PackageManager.ComponentInfoFlags defaultComponentFlags() {
        return android.content.pm.PackageManager.ComponentInfoFlags.of(0L);
    }

    public static android.content.pm.PackageManager.PackageInfoFlags defaultPackageFlags() {
        return android.content.pm.PackageManager.PackageInfoFlags.of(0L);
    }

    /**
     * PackageManager.resolveContentProvider returns null when no provider is registered under that
     * authority.
     */
    public static android.content.pm.ProviderInfo queryAppMarketProvider(final android.content.pm.PackageManager pm, final android.content.pm.PackageManager.ComponentInfoFlags flags) {
        return pm.resolveContentProvider("com.huawei.appmarket.commondata", flags);
    }

    public static android.os.VibrationAttributes.Builder newVibrationBuilder(final android.media.AudioAttributes attrs) {
        return new android.os.VibrationAttributes.Builder(attrs);
    }

    /**
     * Unchecked cast, so an object of any other type throws ClassCastException here.
     */
    public static android.window.OnBackInvokedCallback asBackCallback(final Object callback) {
        return (android.window.OnBackInvokedCallback) callback;
    }

    /**
     * The typed getSerializable returns null when the key is missing or the stored value is not a
     * TimeUnit2. The other two Bundle readers follow the same rule for their own keys and classes.
     */
    public static java.io.Serializable getFocusFromBundle(final Bundle bundle) {
        return bundle.getSerializable("KEY_FOCUS", TimeUnit2.class);
    }

    /**
     * Passes the literal priority 1000000, where registerDefaultBackCallback passes
     * PRIORITY_DEFAULT.
     */
    public static void registerPriorityBackCallback(final OnBackInvokedDispatcher sender, final BackCallback callback) {
        sender.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void registerDefaultBackCallback(final OnBackInvokedDispatcher sender, final OnBackInvokedCallback callback) {
        sender.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static java.io.Serializable getSelectedThemeFromBundle(final Bundle bundle) {
        return bundle.getSerializable("KEY_SELECTED_THEME", ThemeMode.class);
    }

    public static java.io.Serializable getColorPickerResultFromBundle(final Bundle bundle) {
        return bundle.getSerializable("COLOR_PICKER_BUNDLE_RESULT", ColorLabel2.class);
    }
}
