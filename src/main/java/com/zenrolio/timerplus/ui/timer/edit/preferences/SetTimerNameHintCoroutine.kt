/*
 * Puts each received string on the binding's name edit text as its hint, replacing any earlier
 * hint.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesAbtestBinding

@Suppress("INAPPLICABLE_JVM_NAME")
class SetTimerNameHintCoroutine(
    private val binding: FragmentTimerPreferencesAbtestBinding
)  {

    suspend operator fun invoke(hintText: String) {
        binding.nameEditText.hint = hintText
    }
}
