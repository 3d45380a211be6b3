/*
 * Fragment property delegate: each read builds a new AdDelegate keyed by prefix or, if null,
 * MiscUtils.concatTwo of a fixed namespace and the property name.
 */
package app.fragments

import ads.banner.AdDelegate
import app.util.MiscUtils
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class NamespaceDelegate(private val prefix: String?) {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>) = AdDelegate(
        prefix ?: MiscUtils.concatTwo("com.zenrolio.androidx.", property.name),
        10
    )
}
