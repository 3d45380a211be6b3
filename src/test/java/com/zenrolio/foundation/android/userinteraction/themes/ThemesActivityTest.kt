/*
 * Launches ThemesActivity with a ChangeTheme.Input placed under "EXTRA_INPUT" and checks two
 * things. Window insets given to its fragment container pad that container at the top and bottom,
 * and pad the list and divider at the sides. Clicking a theme view and letting the transition run
 * recolours the toolbar and title and changes the selected theme.
 */
package com.zenrolio.foundation.android.userinteraction.themes

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import app.theme.ThemeMode
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.ui.main.MainTestApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * In ThemesActivity the system bars' insets pad the screen, and the picker's transition recolours the host's toolbar
 * and title to the picked dark theme.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class ThemesActivityTest {

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    /**
     * The same light preview drawable fills all four slots of Previews, which is enough for the
     * activity to inflate its picker.
     */
    private fun launch(): ThemesActivity {
        val d = com.zenrolio.timerplus.R.drawable.preview_theme_plus_light
        val previews = ThemesActivity.Previews(d, d, d, d)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ThemesActivity::class.java)
            .putExtra("EXTRA_INPUT", ThemesActivity.ChangeTheme.Input(ThemeMode.PLUS_LIGHT, previews))
        return Robolectric.buildActivity(ThemesActivity::class.java, intent).setup().get()
    }

    @Test
    fun systemBarInsetsPadTheScreenTopAndBottomAndTheListAndDividerOnTheSides() {
        val activity = launch()
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(10, 20, 30, 40)).build()
        ViewCompat.dispatchApplyWindowInsets(activity.fragmentContainer, insets)

        // The container takes only the vertical insets (top 20, bottom 40) and keeps 0 at the
        // sides.
        with(activity.fragmentContainer) { assertEquals(listOf(0, 20, 0, 40), listOf(paddingLeft, paddingTop, paddingRight, paddingBottom)) }
        // The horizontal insets (left 10, right 30) go to the list and the divider instead of the
        // container.
        for (id in listOf(R.id.recycler_view, R.id.divider_flat)) {
            with(activity.findViewById<View>(id)!!) { assertEquals(listOf(10, 30), listOf(paddingLeft, paddingRight)) }
        }
    }

    @Test
    fun pickedDarkThemeRecoloursTheHost() {
        val activity = launch()
        val colors = activity.themeColors
        // The input starts in PLUS_LIGHT, so before any click the toolbar has the light colour.
        assertEquals(colors.toolbarColorLight, (activity.toolbar.background as ColorDrawable).color)

        activity.findViewById<View>(com.zenrolio.timerplus.R.id.x_7f0b01f6)!!.performClick()
        // Forty 16 ms steps move the main looper clock by 640 ms, which lets the recolouring
        // transition reach its end before the colours are read.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

        assertEquals(colors.toolbarColorDark, (activity.toolbar.background as ColorDrawable).color)
        assertEquals(colors.textColorDark, activity.titleView.currentTextColor)
        assertEquals(ThemeMode.PLUS_DARK, activity.selectedTheme)
    }
}
