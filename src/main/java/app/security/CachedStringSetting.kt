package app.security

import kotlin.reflect.KProperty
import settings.CachedApplicationSetting

/**
 * The runtime type of defaultValue, not String, decides which getter reads the key. A default
 * outside the six listed types makes load() throw IllegalStateException through error().
 */
class CachedStringSetting(override val key: String, onChange: ((Any?) -> Unit)?, val defaultValue: Any): CachedApplicationSetting(key, onChange) {
    // The delegated property reads the loaded value as its own type.
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): String = super.getValue(thisRef, property) as String

    // Reads the stored value by the default's type and casts it to the setting's type.
    override fun load() = when (defaultValue) {
        is String -> Companion.instance().getStringWithDefault(key, defaultValue) as String
        is Boolean -> Companion.instance().getBoolean(key, defaultValue) as String
        is Int -> Companion.instance().getInt(defaultValue, key) as String
        is Long -> Companion.instance().getLong(key, defaultValue) as String
        is Double -> Companion.instance().getDouble(key, defaultValue) as String
        is Float -> Companion.instance().getFloat(key, defaultValue) as String
        else -> error("Only primitive types can be stored by CachedApplicationSetting")
    }
}
