/*
 * Backs a delegated property with a value that the subclass's load() supplies once and that is
 * then cached in memory. Reads use double-checked locking on a sentinel, so load runs only on the
 * first read. Writes take the same lock and compare against the cached value. Only on a change do
 * they update the cache, write to the shared key-value store and call onChange.
 */
package settings

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import preferences.AppPreferences
import preferences.KeyValueStore

abstract class CachedApplicationSetting(
    private val settingKey: String,
    private val onChange: ((Any?) -> Unit)? = null
) : ReadWriteProperty<Any?, Any?> {

    /**
     * The key the value is stored under.
     */
    open val key: String
        get() = settingKey

    /**
     * Volatile, so that a value set under the lock is seen by the unlocked first check in other
     * threads.
     */
    @Volatile
    private var currentValue: Any? = UNINITIALIZED

    protected abstract fun load(): Any?

    private fun store(value: Any?) {
        // Any other type, null included, throws.
        when (value) {
            is String -> instance().putString(settingKey, value)
            is Boolean -> instance().putBoolean(settingKey, value)
            is Int -> instance().putInt(value, settingKey)
            is Long -> instance().putLong(settingKey, value)
            is Double -> instance().putDouble(settingKey, value)
            is Float -> instance().putFloat(settingKey, value)
            else -> throw IllegalStateException("Only primitive types can be stored by CachedApplicationSetting")
        }
    }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? =
        currentValue.ifUninitialized {
            synchronized(this) {
                currentValue.ifUninitialized { currentValue = load() }
            }
        }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) =
        synchronized(this) {
            // Setting the value that is already cached does nothing: there is no store write and
            // no onChange call.
            if (getValue(thisRef, property) != value) {
                currentValue = value
                store(value)
                onChange?.invoke(value)
            }
        }

    private inline fun Any?.ifUninitialized(setter: () -> Unit): Any? {
        if (this === UNINITIALIZED) {
            setter()
        }

        return currentValue
    }

    protected companion object {

        private val lazyStore = lazy<KeyValueStore> { AppPreferences(AppLovinBridge.getApplicationContext()) }

        fun instance(): KeyValueStore = lazyStore.value

        // Marks a setting whose value has not been loaded yet.
        private val UNINITIALIZED = Any()
    }
}
