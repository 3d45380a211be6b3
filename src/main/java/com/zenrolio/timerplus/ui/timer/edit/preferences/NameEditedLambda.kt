/*
 * Runs on each name edit. It reads the name field's current text instead of the passed Editable
 * and stores it in the view model's timer model.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.text.Editable
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding

internal class NameEditedLambda(
    private val fragment: TimerPreferencesFragment,
    private val binding: FragmentTimerPreferencesBinding,
) : suspend (Editable) -> Unit {
    override suspend fun invoke(p1: Editable) {
        with(fragment.viewModel) {
            val text = binding.nameEditText.text.toString()
            val model = timerModel
            // A blank name falls back to the default one
            val name = if (text.isBlank()) defaultName.value else text
            // The model is copied only when the name differs, so an unchanged name hands the same
            // instance to setModel.
            setModel(if (model.name != name) model.copy(name = name) else model)
        }
    }
}
