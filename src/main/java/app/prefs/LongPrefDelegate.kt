/*
 * Backs a Long property with a SharedPreferences entry, resolving the key once through keyProvider
 * and reusing it. Absent keys read as defaultValue, and writes apply through the KTX edit block.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for handling [Long] values in [SharedPreferences].
 */
internal class LongPrefDelegate(
    private val keyProvider: (KProperty<*>) -> String,
    private val prefs: SharedPreferences,
    private val defaultValue: Long
) : ReadWriteProperty<Any, Long> {

    private var cachedKey: String? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Long {
        return prefs.getLong(cachedKey ?: keyProvider(property).also { cachedKey = it }, defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
        prefs.edit {
            putLong(cachedKey ?: keyProvider(property).also { cachedKey = it }, value)
        }
    }
}
