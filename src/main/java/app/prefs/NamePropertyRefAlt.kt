/*
 * Same name-returning reference, so a property's own name becomes its key.
 */
package app.prefs

import kotlin.reflect.KProperty

val NamePropertyRefAlt = KProperty<*>::name
