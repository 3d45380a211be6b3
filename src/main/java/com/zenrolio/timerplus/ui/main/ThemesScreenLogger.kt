/*
 * Opens the themes screen by sending the settings view model a NavigateCommand that holds a fresh
 * ThemesFragment, then logs a "ThemesScreenOpen" event.
 */
package com.zenrolio.timerplus.ui.main

import navigation.NavigateCommand
import themes.ThemesFragment

class ThemesScreenLogger(private val activity: MainActivity) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        val settingsViewModel = activity.settingsViewModel.value
        val themesFragment = ThemesFragment()
        val navigateCommand = NavigateCommand(themesFragment)
        settingsViewModel.navigate(navigateCommand)
        activity.logger.logEvent("ThemesScreenOpen")
    }
}
