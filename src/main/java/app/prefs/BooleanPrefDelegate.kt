package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for handling boolean preferences with lazy-initialized keys.
 *
 * This delegate caches the key string on the first access, then uses it for all
 * subsequent property reads and writes.
 *
 * @property prefs The SharedPreferences instance to read from and write to.
 * @property keyProvider A lambda that provides the preference key from a [KProperty].
 * @property defaultValue The value to return if the key is not found in preferences.
 */
internal class BooleanPrefDelegate(
    private val prefs: SharedPreferences,
    private val keyProvider: (KProperty<*>) -> String,
    private val defaultValue: Boolean,
) : ReadWriteProperty<Any, Boolean> {

    /**
     * Filled by keyProvider on the first get or set and reused afterwards, so keyProvider runs
     * once per delegate. One delegate instance must back only one property, or other properties
     * would reuse the first key.
     */
    private var cachedKey: String? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        val key = cachedKey ?: keyProvider(property).also {
            cachedKey = it
        }
        // An absent key returns defaultValue; reading never writes it back.
        return prefs.getBoolean(key, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        val key = cachedKey ?: keyProvider(property).also {
            cachedKey = it
        }
        // edit {} applies asynchronously, but the in-memory value changes at once, so a following
        // get sees it.
        prefs.edit {
            putBoolean(key, value)
        }
    }
}
