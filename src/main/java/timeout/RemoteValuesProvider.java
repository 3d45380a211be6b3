package timeout;

/**
 * Read access to the values a remote-config fetch delivered, by key.
 */
public interface RemoteValuesProvider {
    String getString(String key);

    long getLong(String key);
}
