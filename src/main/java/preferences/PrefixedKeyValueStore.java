/*
 * Wraps another KeyValueStore so that prefixKey rewrites every key first, giving callers their own
 * namespace inside a shared store. Each override rewrites the key and forwards the call, leaving
 * values, defaults and return values as they are. It also keeps the value-first argument order of
 * getInt and putInt. Keys can still collide across wrappers over the same delegate: prefix "a"
 * with key "bc" and prefix "ab" with key "c" both become "abc".
 */
package preferences;


public class PrefixedKeyValueStore implements KeyValueStore {
    /**
     * Prepended to every key passed in; fixed at construction.
     */
    public final String prefix;
    public final KeyValueStore delegate;

    public PrefixedKeyValueStore(KeyValueStore delegate, String prefix) {
        this.delegate = delegate;
        this.prefix = prefix;
    }

    @Override
    public final void remove(String key) {
        delegate.remove(prefixKey(key));
    }

    @Override
    public final void putString(String key, String value) {
        delegate.putString(prefixKey(key), value);
    }

    @Override
    public final Float getFloat(String key, Float defaultValue) {
        return delegate.getFloat(prefixKey(key), defaultValue);
    }

    @Override
    public final boolean contains(String key) {
        return delegate.contains(prefixKey(key));
    }

    @Override
    public final int getInt(int defaultValue, String key) {
        return delegate.getInt(defaultValue, prefixKey(key));
    }

    @Override
    public final Double getDouble(String key, Double defaultValue) {
        return delegate.getDouble(prefixKey(key), defaultValue);
    }

    @Override
    public final String getStringWithDefault(String key, String defaultValue) {
        return delegate.getStringWithDefault(prefixKey(key), defaultValue);
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        return delegate.getBoolean(prefixKey(key), defaultValue);
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        delegate.putBoolean(prefixKey(key), value);
    }

    @Override
    public final void putDouble(String key, Double value) {
        delegate.putDouble(prefixKey(key), value);
    }

    @Override
    public final String getRawString(String key) {
        return delegate.getRawString(prefixKey(key));
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return delegate.getLong(prefixKey(key), defaultValue);
    }

    @Override
    public final void putInt(int value, String key) {
        delegate.putInt(value, prefixKey(key));
    }

    @Override
    public final void putFloat(String key, Float value) {
        delegate.putFloat(prefixKey(key), value);
    }

    @Override
    public final void putLong(String key, long value) {
        delegate.putLong(prefixKey(key), value);
    }

    /**
     * Builds the stored key by plain concatenation with no separator, so prefix "timer." and key
     * "lap" give "timer.lap". StringBuilder appends a null prefix or key as the text "null".
     */
    public final String prefixKey(String key) {
        return new StringBuilder().append(prefix).append(key).toString();
    }
}
