/*
 * Function reference that gives a property's name, fitting the delegates' keyProvider.
 */
package app.prefs

import kotlin.reflect.KProperty

val NamePropertyRef = KProperty<*>::name
