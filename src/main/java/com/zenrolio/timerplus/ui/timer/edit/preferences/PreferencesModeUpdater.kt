/*
 * Adapts the edit screen to its mode and the timer's type, acting only on the first timer entry.
 * It sets the title, hides the round, rest, preparation and total-length blocks when editing a
 * simple timer, and picks the button text and icon by mode position. In rename mode it also
 * focuses the name field and opens the keyboard.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import alarmsound.EditMode
import com.zenrolio.timerplus.R
import app.timer5.TimerModel
import app.timer5.TimerType
import kotlin.collections.IndexedValue

class PreferencesModeUpdater(
    private val fragment: TimerPreferencesFragment,
) : suspend (IndexedValue<TimerModel>) -> Unit {

    override suspend fun invoke(entry: IndexedValue<TimerModel>) {
        // Any entry whose index is not 0 returns at once, so later timer updates do not repeat
        // this setup.
        if (entry.index != 0) {
            return
        }
        val timer = entry.value
        val isSimpleTimer = timer.type == TimerType.SIMPLE
        val mode = fragment.screenModeController.mode

        with(fragment.binding) {
            val titleStringId = if (isSimpleTimer || mode == EditMode.CREATE_ADVANCED) {
                R.string.title_edit_timer
            } else {
                R.string.title_edit_timer_advanced
            }

            checkedItem.setTitle(root.context.getString(titleStringId))

            // This method never shows these blocks again once it has hidden them.
            if ((mode == EditMode.EDIT || mode == EditMode.EDIT_RENAME) && isSimpleTimer) {
                rounds.isVisible = false
                rest.isVisible = false
                timePrepareBlock.isVisible = false
                totalLength.isVisible = false
            }

            // The first two modes share the plain button, the last one gets the check icon.
            val buttonTextResId = when (mode.ordinal) {
                0, 1 -> R.string.add_timer_label
                else -> R.string.done
            }

            button.setText(buttonTextResId)

            val iconRes = when (mode.ordinal) {
                0, 1 -> 0
                else -> R.drawable.le_ic_generic_check
            }

            button.setIconResource(iconRes)

            if (mode == EditMode.EDIT_RENAME) {
                // Focus comes first because the soft input is requested for the focused name
                // field; if InputMethodManager is missing, the code throws IllegalStateException.
                nameEditText.requestFocus()
                val inputManager = checkNotNull(
                    nameEditText.context.getSystemService<InputMethodManager>(),
                ) { "The service InputMethodManager could not be retrieved." }
                inputManager.showSoftInput(nameEditText, 0)
            }
        }
    }
}
