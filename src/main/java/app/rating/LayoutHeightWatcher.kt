/*
 * Reports resizableLayout height changes before drawing, through AnimationSizes, and skips drawing
 * each frame in which the height changed.
 */
package app.rating

import android.view.ViewTreeObserver

class LayoutHeightWatcher(
	private val viewHolder: ActivityViewHolder,
	private val changeCallback: (AnimationSizes) -> Unit
) : ViewTreeObserver.OnPreDrawListener
{

	// -1 means no height recorded yet, so the first measurement is stored without calling
	// changeCallback.
	private var lastHeight = -1

	override fun onPreDraw(): Boolean
	{
		val newHeight = viewHolder.resizableLayout.height
		if (newHeight != lastHeight)
		{
			if (lastHeight != -1)
			{
				// Space from resizableLayout's top to nonResizableLayout's bottom; with a height
				// of 1000 and a top of 300 it is 700, so a new height of 600 is flagged true.
				val leeway =
					viewHolder.nonResizableLayout.height - viewHolder.resizableLayout.top
				val heightChange = AnimationSizes(
					newHeight < leeway,
					newHeight,
					lastHeight
				)
				changeCallback(heightChange)
			}

			lastHeight = newHeight
			// Skip drawing the frame in which the height changed
			return false
		}

		return true
	}
}
