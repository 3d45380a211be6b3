/*
 * Groups three layout containers; LayoutHeightWatcher reads resizableLayout's height and top and
 * nonResizableLayout's height from it.
 */
package app.rating

import android.view.ViewGroup

data class ActivityViewHolder(
	val nonResizableLayout: ViewGroup,
	val resizableLayout: ViewGroup,
	val contentView: ViewGroup,
)
{
	companion object
}
