package app.security

import kotlin.reflect.KProperty
import settings.CachedApplicationSetting

/**
 * Which getter reads key depends on the default's runtime type. Only a Boolean default skips the
 * cast. Any other unlisted type stops load() through error().
 */
class EventsToastSetting(override val key: String, onChange: ((Any?) -> Unit)?, val defaultValue: Any): CachedApplicationSetting(key, onChange) {
    // The delegated property reads the loaded value as its own type.
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = super.getValue(thisRef, property) as Boolean

    // Reads the stored value by the default's type and casts it to the setting's type.
    override fun load() = when (defaultValue) {
        is String -> Companion.instance().getStringWithDefault(key, defaultValue) as Boolean
        is Boolean -> Companion.instance().getBoolean(key, defaultValue)
        is Int -> Companion.instance().getInt(defaultValue, key) as Boolean
        is Long -> Companion.instance().getLong(key, defaultValue) as Boolean
        is Double -> Companion.instance().getDouble(key, defaultValue) as Boolean
        is Float -> Companion.instance().getFloat(key, defaultValue) as Boolean
        else -> error("Only primitive types can be stored by CachedApplicationSetting")
    }
}
