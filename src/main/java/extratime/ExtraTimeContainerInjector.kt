package extratime

import com.zenrolio.timerplus.ui.timer.list.widget.ExtraTimeContainer

/**
 * The view-injector face of the activity's component for ExtraTimeContainer, in the style of a
 * Hilt `_GeneratedInjector`; the hand-written activity component implements it.
 */
interface ExtraTimeContainerInjector {
    fun injectExtraTimeContainer(extraTimeContainer: ExtraTimeContainer)
}
