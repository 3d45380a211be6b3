/*
 * Predicate that matches entries whose count is zero or negative.
 */
package filter

import model.Entry

@JvmField
val NonPositiveFilter: Function1<Entry, Boolean> = { it.count <= 0 }
