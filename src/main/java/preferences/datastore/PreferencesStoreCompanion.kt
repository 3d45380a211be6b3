/*
 * Declares an empty class that has an empty companion object.
 */
package preferences.datastore

public class PreferencesStore {
    public companion object
}
