/*
 * Holds one callback object per case and runs its branch from an integer chosen at construction.
 * Case 0 applies window insets to a themes screen: the view keeps its side padding and gets
 * inset-adjusted top and bottom, while the list and divider take the side insets. Case 1 passes a
 * throwable on to a stored function, and any other case releases an error handler.
 */
package app.theme

import android.view.View
import android.view.ViewGroup
import com.zenrolio.foundation.android.userinteraction.themes.R
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import concurrent.ErrorHandler
import graphics.Insets2
import insets.WindowInsets2
import app.insets.InitialPadding

// Several three-argument callbacks share this class; [type] picks the one that runs.
class InsetsPaddingFunction(
    val target: Any?,
    val type: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (type) {
            // Top and bottom add the insets to the padding saved before any insets, not to the
            // current padding, so repeated inset passes do not stack: initial top 8 with a 24
            // inset gives 32 each time.
            0 -> {
                val view = p1 as View
                val windowInsetsCompat = p2 as WindowInsets2
                val initialPadding = p3 as InitialPadding
                val insets: Insets2 = windowInsetsCompat.impl.getInsets(135)
                view.setPadding(
                    view.paddingLeft,
                    initialPadding.top + insets.top,
                    view.paddingRight,
                    initialPadding.bottom + insets.bottom
                )

                // Here target must be the themes activity; its lazy root view is read twice, once
                // for each child.
                val rootView = (target as ThemesActivity).rootViewLazy
                // The !! throws if the layout lacks this view; the same holds for the divider
                // below.
                val recyclerView = rootView.value.findViewById<ViewGroup>(R.id.recycler_view)!!
                recyclerView.setPadding(
                    insets.left,
                    recyclerView.paddingTop,
                    insets.right,
                    recyclerView.paddingBottom
                )

                val divider = rootView.value.findViewById<ViewGroup>(R.id.divider_flat)!!
                divider.setPadding(
                    insets.left,
                    divider.paddingTop,
                    insets.right,
                    divider.paddingBottom
                )
            }
            // For case 1, target must be a one-argument function taking the throwable.
            1 -> {
                val cause = p1 as Throwable
                (target as Function1<Throwable, Any?>).invoke(cause)
            }
            else -> (target as ErrorHandler).release()
        }
        // Every case returns Unit, whatever the branch did.
        return Unit
    }
}
