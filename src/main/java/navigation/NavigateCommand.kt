package navigation

import androidx.fragment.app.Fragment
import app.timer.ui2.SlideDirection

/**
 * Opens [fragment] on top of the main screen; [direction] is the axis its shared-axis transition
 * slides along (null: no transition).
 */
data class NavigateCommand(
    val fragment: Fragment,
    val direction: SlideDirection? = null,
)
