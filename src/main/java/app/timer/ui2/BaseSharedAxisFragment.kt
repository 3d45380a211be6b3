/*
 * Saves and restores the four transition slots of a fragment as plain axis integers.
 * onSaveInstanceState stores each slot's axis under its own key, with -1 when the slot holds no
 * MaterialSharedAxis. onCreate reads those keys back only when a saved Bundle exists. It rebuilds
 * a transition only for keys that are not -1.
 */
package app.timer.ui2

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zenrolio.timerplus.R
import com.google.android.material.transition.MaterialSharedAxis
import navigation.Navigator

/**
 * A [Fragment] base that saves the axes of its [MaterialSharedAxis]
 * transitions and rebuilds the transitions, targeted at {@code R.id.content},
 * from the saved [Bundle] after recreation.
 */
abstract class BaseSharedAxisFragment : Fragment {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Scoped to the activity, so fragments of one activity share the same Navigator instance.
     */
    val navigator: Navigator by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the Bundle is null, so whatever transitions were set before this call
        // are kept.
        savedInstanceState?.let { bundle ->
            val enterAxis = bundle.getInt(ENTER_TRANSITION)
            if (enterAxis != -1) {
                // Enter and exit use forward=true, while return and reenter use forward=false,
                // matching how they were first built.
                enterTransition = MaterialSharedAxis(enterAxis, true).addTarget(R.id.content)
            }

            val returnAxis = bundle.getInt(RETURN_TRANSITION)
            if (returnAxis != -1) {
                returnTransition = MaterialSharedAxis(returnAxis, false).addTarget(R.id.content)
            }

            val exitAxis = bundle.getInt(EXIT_TRANSITION)
            if (exitAxis != -1) {
                exitTransition = MaterialSharedAxis(exitAxis, true).addTarget(R.id.content)
            }

            val reenterAxis = bundle.getInt(REENTER_TRANSITION)
            if (reenterAxis != -1) {
                reenterTransition = MaterialSharedAxis(reenterAxis, false).addTarget(R.id.content)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(ENTER_TRANSITION, enterTransition.sharedAxisOf())
        outState.putInt(EXIT_TRANSITION, exitTransition.sharedAxisOf())
        outState.putInt(RETURN_TRANSITION, returnTransition.sharedAxisOf())
        outState.putInt(REENTER_TRANSITION, reenterTransition.sharedAxisOf())
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val ENTER_TRANSITION = "ENTER_TRANSITION"
        private const val EXIT_TRANSITION = "EXIT_TRANSITION"
        private const val RETURN_TRANSITION = "RETURN_TRANSITION"
        private const val REENTER_TRANSITION = "REENTER_TRANSITION"

        /**
         * A null slot or any non-MaterialSharedAxis transition maps to -1, which onCreate treats
         * as nothing to rebuild.
         */
        fun Any?.sharedAxisOf(): Int =
            (this as? MaterialSharedAxis)?.axis ?: -1
    }
}
