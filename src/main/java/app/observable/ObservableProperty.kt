/*
 * A read-write delegate that holds one value of any type and lets subclasses veto or react to
 * writes. setValue asks beforeChange first, stores the new value only if it returns true, then
 * passes the old and stored values to afterChange.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty(initialValue: Any?) :
    ReadWriteProperty<Any?, Any?> {

    private var value = initialValue

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // A false result leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, this.value)
    }

    open fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean = true

    open fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {}

    override fun toString(): String = "ObservableProperty(value=$value)"
}
