/*
 * Backs a nullable String property with a SharedPreferences entry. The key comes from keyProvider
 * on first access and is kept in a lateinit field. Absent keys read as null, and writes apply
 * through the KTX edit block.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class StringPrefDelegate(
    private val keyProvider: (KProperty<*>) -> String,
    private val prefs: SharedPreferences
) : ReadWriteProperty<Any, String?> {

    private lateinit var key: String

    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        if (!::key.isInitialized) {
            key = keyProvider(property)
        }
        return prefs.getString(key, null)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        if (!::key.isInitialized) {
            key = keyProvider(property)
        }
        prefs.edit {
            // Writing null through putString removes the entry, so a later read returns null.
            putString(key, value)
        }
    }
}
