/*
 * Turns SharedPreferences into Kotlin property delegates, so a preference reads and writes like a
 * plain property. Each delegate asks its key function for the stored name on every get and set,
 * using snake case of the property name unless a caller passes another function. A read returns a
 * fixed fallback while the key is absent. A write goes through the core-ktx edit block, which
 * applies the change asynchronously by default.
 */
package app.prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Names a preference after its property in snake case: promoLastShownTime is stored under
 * "promo_last_shown_time".
 */
object DefaultKeyProducer : (KProperty<*>) -> String {
    /**
     * An underscore goes in only where a lowercase letter or digit meets a capital, so
     * isPro2Enabled gives "is_pro2_enabled" while runs of capitals stay joined: URLValue gives
     * "urlvalue".
     */
    override fun invoke(property: KProperty<*>): String =
        property.name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
}

fun SharedPreferences.int(
    default: Int = 0,
    key: (KProperty<*>) -> String = DefaultKeyProducer
): ReadWriteProperty<Any, Int> = IntPrefDelegate(default, this, key)

fun SharedPreferences.long(
    default: Long = 0L,
    key: (KProperty<*>) -> String = DefaultKeyProducer
): ReadWriteProperty<Any, Long> = LongPrefDelegate(key, this, default)

fun SharedPreferences.boolean(
    default: Boolean = false,
    key: (KProperty<*>) -> String = DefaultKeyProducer
): ReadWriteProperty<Any, Boolean> = BooleanPrefDelegate(this, key, default)

/** Reads null while the key is absent; writing null removes the key. */
fun SharedPreferences.nullableBoolean(
    key: (KProperty<*>) -> String = DefaultKeyProducer
): ReadWriteProperty<Any, Boolean?> = object : ReadWriteProperty<Any, Boolean?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
        val name = key(property)
        // getBoolean cannot signal absence, so contains decides first; when the key exists, its
        // false fallback is never returned.
        return if (contains(name)) getBoolean(name, false) else null
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
        val name = key(property)
        // Removing the key on null makes the next read return null again rather than false.
        edit { if (value == null) remove(name) else putBoolean(name, value) }
    }
}

/** Reads an empty set while the key is absent. */
fun SharedPreferences.stringSet(
    key: (KProperty<*>) -> String = DefaultKeyProducer
): ReadWriteProperty<Any, Set<String>> = object : ReadWriteProperty<Any, Set<String>> {
    // toSet hands the caller its own set, not the instance the preferences return, which Android
    // says must not be modified.
    override fun getValue(thisRef: Any, property: KProperty<*>): Set<String> =
        getStringSet(key(property), null)?.toSet() ?: emptySet()

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>) {
        // An empty set is stored as a present key, though a read gives an empty set either way.
        edit { putStringSet(key(property), value) }
    }
}

/** Reads [default] while the key is absent. */
fun SharedPreferences.stringPreference(
    default: String = "",
    key: (KProperty<*>) -> String = DefaultKeyProducer
): ReadWriteProperty<Any, String> = object : ReadWriteProperty<Any, String> {
    // getString is declared nullable, so the elvis also turns a null result into default.
    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        getString(key(property), default) ?: default

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        edit { putString(key(property), value) }
    }
}
