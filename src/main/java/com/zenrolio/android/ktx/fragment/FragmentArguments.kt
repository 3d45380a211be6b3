package com.zenrolio.android.ktx.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment property kept in the fragment's arguments under the property's name, so it survives
 * re-creation. Reading it before it was set throws.
 */
fun <T> argument(fragment: Fragment): ReadWriteProperty<Fragment, T> = object : ReadWriteProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val arguments = fragment.arguments
        check(arguments != null && arguments.containsKey(property.name)) { "Argument ${property.name} is not set" }
        return arguments.get(property.name) as T
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        val arguments = fragment.arguments ?: bundleOf().also { fragment.arguments = it }
        arguments.putAll(bundleOf(property.name to value))
    }
}
