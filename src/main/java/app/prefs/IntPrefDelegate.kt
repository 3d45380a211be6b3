/*
 * Backs an Int property with a SharedPreferences entry. The key is resolved once from the property
 * through keyProvider and reused after that. Reads fall back to defaultValue, and writes go
 * through the KTX edit block, which applies them without committing synchronously.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for storing and retrieving [Int] values in [SharedPreferences].
 */
internal class IntPrefDelegate(
    private val defaultValue: Int,
    private val prefs: SharedPreferences,
    private val keyProvider: (KProperty<*>) -> String
) : ReadWriteProperty<Any, Int> {

    private var cachedKey: String? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Int {
        // The key is taken from the property passed on first use, so one delegate instance must
        // not be shared across properties.
        return prefs.getInt(cachedKey ?: keyProvider(property).also { cachedKey = it }, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        prefs.edit {
            putInt(cachedKey ?: keyProvider(property).also { cachedKey = it }, value)
        }
    }
}
