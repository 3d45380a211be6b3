/*
 * Waits for a layout pass, because the tab strip's height is only known after layout, then makes
 * the selected-tab indicator exactly as tall as the strip.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.view.View
import android.view.ViewTreeObserver
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesAbtestBinding
import com.google.android.material.tabs.TabLayout

internal class TabIndicatorLayoutListener(
    private val view: View,
    private val binding: FragmentTimerPreferencesAbtestBinding
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first means it runs once, not again on every later layout pass.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        view as TabLayout
        binding.tabs.setSelectedTabIndicatorHeight(binding.tabs.height)
    }
}
