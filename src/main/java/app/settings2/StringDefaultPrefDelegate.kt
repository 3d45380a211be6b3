package app.settings2

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * String preference that reads as defaultValue while the key is absent.
 */
internal class StringDefaultPrefDelegate(
    private val prefs: SharedPreferences,
    private val defaultValue: String,
    private val keyProvider: (KProperty<*>) -> String
) : ReadWriteProperty<Any, String> {

    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        prefs.getString(keyProvider(property), defaultValue) ?: defaultValue

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        prefs.edit { putString(keyProvider(property), value) }
    }
}

/** Keys a preference by the name of its property. */
internal val DefaultKeyProducer: (KProperty<*>) -> String = { it.name }
