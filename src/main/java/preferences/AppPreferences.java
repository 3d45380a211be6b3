/*
 * Implements KeyValueStore by passing every read and write to a single SharedPreferences instance.
 * That instance is the default store for the given context or, with the no-argument constructor,
 * for the context AppLovinBridge supplies. Each put and remove opens its own editor and applies
 * it, so several puts in a row are separate applies rather than one batch. The double and float
 * getters check contains first, so a missing key returns the caller's default, which may be null,
 * instead of a stored zero.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import settings.AppLovinBridge;

/**
 * The application's key-value store over its default SharedPreferences. Writes are applied
 * asynchronously; reads see them at once. Doubles are kept as their raw long bits.
 */
public class AppPreferences implements KeyValueStore {
    public final SharedPreferences preferences;

    public AppPreferences() {
        this(AppLovinBridge.getApplicationContext());
    }

    public AppPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public final Double getDouble(String key, Double defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        // Reading the bits back through getLong restores exactly what putDouble stored; 0.1, for
        // example, round-trips bit for bit, which a float would not. A key holding some other type
        // makes getLong throw ClassCastException.
        return Double.longBitsToDouble(preferences.getLong(key, 0L));
    }

    @Override
    public final Float getFloat(String key, Float defaultValue) {
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return preferences.getFloat(key, 0f);
    }

    /**
     * The default comes before the key here, unlike in the other getters; this order follows
     * KeyValueStore's signature.
     */
    @Override
    public final int getInt(int defaultValue, String key) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public final String getRawString(String key) {
        return preferences.getString(key, null);
    }

    @Override
    public final String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public final void putDouble(String key, Double value) {
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    @Override
    public final void putFloat(String key, Float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * The value comes before the key here, matching KeyValueStore's signature rather than the
     * other setters.
     */
    @Override
    public final void putInt(int value, String key) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public final void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public final void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
