/*
 * Provides a seek bar that picks its thumb and track drawables once, at construction, from the app
 * theme stored in preferences, and draws itself at half opacity while disabled.
 */
package com.zenrolio.timerplus.feature.settings.alarm.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import theming.ThemeInfoProvider
import themes.AppTheme
import themes.ModernDarkTheme
import themes.ModernLightTheme
import themes.PreferencesThemeInfoProvider

@AndroidEntryPoint
class AlarmVolumeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : Hilt_AlarmVolumeSeekBar(context, attrs, defStyleAttr) {

    @Inject
    lateinit var themeInfoProvider: ThemeInfoProvider

    /**
     * The initializer reads themeInfoProvider, so it relies on injection having happened before it
     * runs.
     */
    init {
        val theme = AppTheme.fromPreferences(
            (themeInfoProvider as PreferencesThemeInfoProvider).preferences
        )
        // Both modern themes share the modern drawables; any other theme falls back to the alarm
        // ones.
        val thumbRes = if (theme is ModernLightTheme || theme is ModernDarkTheme) {
            R.drawable.modern_thumb
        } else {
            R.drawable.volume_alarm_thumb
        }
        // Throws IllegalStateException if the drawable can't be loaded.
        thumb = checkNotNull(ContextCompat.getDrawable(context, thumbRes))
        val progressRes = when (theme) {
            is ModernLightTheme, is ModernDarkTheme -> R.drawable.alarm_track_modern_fill
            else -> R.drawable.alarm_track_fill
        }
        progressDrawable = checkNotNull(ContextCompat.getDrawable(context, progressRes))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // For example, updateState disabling the slider leaves it at 0.5 alpha until it is enabled
        // again.
        alpha = if (enabled) 1f else 0.5f
    }

}
