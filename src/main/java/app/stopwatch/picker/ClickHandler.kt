/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The constructor fixes
 * a target object and a case number, and onClick casts the target to the type that case expects
 * and calls into it. Any case number above 13 falls to the last branch. A wrong pairing of number
 * and target therefore fails only at click time, with a ClassCastException.
 */
package app.stopwatch.picker

import android.content.Context
import android.view.View
import ads.banner.DebugStatusView
import app.compat.HapticFeedbackImpl
import app.presenter.ActionCallback
import app.presenter.DialogPresenter
import app.presenter.PlansPresenter
import com.zenrolio.foundation.advertising.admob.nativead.internal.RemoveAdsViewWrapper
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet
import com.google.android.material.datepicker.MaterialDatePicker
import drawer.ToggleRowView
import settings.list.AddRingtoneItem
import settings.list.RingtoneItem
import settings.list.SummaryItem
import themes.ThemesFragment

// Shared click listener; caseIndex selects which body runs for the given target.
class ClickHandler(val target: Any, val caseIndex: Int) :
    View.OnClickListener {
    /**
     * Only the case number decides the cast, so each instance must be built with a target of the
     * matching type. The clicked view v is passed on only in cases 6, 8 and 12; every other case
     * ignores it.
     */
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                // The haptic cast, here and in case 9, expects hapticFeedback to be a
                // HapticFeedbackImpl. Any other implementation throws before the reset runs.
                val fragment = target as TimePickerDialogFragment
                (fragment.hapticFeedback as HapticFeedbackImpl).perform()
                val zero = 0
                // Reset all fields to "00"
                fragment.binding.hours.text = zero.toString().padStart(2, '0')
                fragment.binding.minutes.text = zero.toString().padStart(2, '0')
                fragment.binding.seconds.text = zero.toString().padStart(2, '0')
                // The text is zeroed first and only then is updateTime handed initialTime, so
                // whatever updateTime does runs after the fields already show the reset.
                fragment.updateTime(fragment.initialTime)
            }
            1 -> {
                (target as DebugStatusView).visibility = View.GONE
            }
            2 -> {
                (target as AddRingtoneItem).onClick.invoke()
            }
            3 -> {
                val item = target as RingtoneItem
                item.onSelected.invoke(item)
            }
            4 -> {
                (target as SummaryItem).onClick.invoke()
            }
            5 -> {
                val activity = target as ThemesActivity
                activity.closeHandler.onClose()
                // closeHandler is told first and the activity finishes afterwards, so the handler
                // runs while the activity is still alive.
                activity.finish()
            }
            6 -> {
                (target as ActionCallback).invoke(v)
            }
            7 -> {
                (target as ThemesFragment).activity?.onBackPressed()
            }
            8 -> {
                MaterialDatePicker.g(target as MaterialDatePicker<*>, v)
            }
            9 -> {
                val sheet = target as TimePickerBottomSheet
                (sheet.hapticFeedback as HapticFeedbackImpl).perform()
                // Dismissing after the state was saved would throw
                if (sheet.isStateSaved) {
                    sheet.dismissAllowingStateLoss()
                } else {
                    sheet.dismiss()
                }
            }
            10 -> {
                (target as CrossPromotionDrawerLayout).closeMenu(false)
            }
            11 -> {
                val switchView = (target as ToggleRowView).switchView
                // Sets the opposite of the current checked state, so two clicks bring the switch
                // back to where it started.
                switchView.isChecked = !switchView.isChecked
            }
            12 -> {
                RemoveAdsViewWrapper.handleRemoveAdsClick(target as Context, v)
            }
            // Case 13 and the else branch both run a nullable closeAction, on DialogPresenter and
            // PlansPresenter respectively. If none is set, the click does nothing.
            13 -> {
                (target as DialogPresenter).closeAction?.invoke()
            }
            else -> {
                (target as PlansPresenter).closeAction?.invoke()
            }
        }
    }
}
