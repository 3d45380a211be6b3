/*
 * Defines a typed key-value store with contains, per-type getters that take a fallback, putters
 * and remove. getInt and putInt take the int before the key, unlike every other method, so callers
 * must pass arguments in that order.
 */
package preferences;

public interface KeyValueStore {
    boolean contains(String key);

    boolean getBoolean(String key, boolean defaultValue);

    Double getDouble(String key, Double defaultValue);

    Float getFloat(String key, Float defaultValue);

    int getInt(int defaultValue, String key);

    long getLong(String key, long defaultValue);

    String getRawString(String key);

    String getStringWithDefault(String key, String defaultValue);

    void putBoolean(String key, boolean value);

    void putDouble(String key, Double value);

    void putFloat(String key, Float value);

    void putInt(int value, String key);

    void putLong(String key, long value);

    void putString(String key, String value);

    void remove(String key);
}
