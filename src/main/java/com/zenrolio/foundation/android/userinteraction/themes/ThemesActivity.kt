/*
 * Runs a theme-picking screen: it reads a parcelled ChangeTheme.Input from its launch intent,
 * applies the requested screen style and orientation, inflates its layout and adds a
 * ThemePickerFragment that gets the same input. A listener registered at construction gives every
 * attached ThemePickerFragment a ThemeTransition. Window insets pad the fragment container
 * vertically, and the list and divider horizontally. On finish it logs whether the theme changed,
 * returns the selected theme in the result intent and, when allowed, switches the app's default
 * night mode; selectedTheme must be assigned before then, since reading an unassigned lateinit
 * property throws.
 */
package com.zenrolio.foundation.android.userinteraction.themes

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDelegate
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import com.google.android.material.animation.ArgbEvaluatorCompat as ArgbEvaluator2
import androidx.core.content.IntentCompat as IntentExtras
import androidx.core.app.ActivityCompat as ViewLookup
import vibration.FeedbackHelper as ThemesHelper
import app.channels.applyInsetsPadding as applyInsets
import androidx.core.graphics.Insets as Insets2
import app.theme.ThemeAttributes
import app.theme.ThemeMode
import app.theme.ThemeTransition
import com.zenrolio.foundation.android.advertising.BaseDelegateActivity
import kotlinx.parcelize.Parcelize

class ThemesActivity : BaseDelegateActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    // region Properties

    private val layoutId = R.layout.activity_themes
    /**
     * Each of these lazy lookups throws if its id is missing, so none may be read before
     * setContentView runs in onCreate.
     */
    val fragmentContainer by lazy { ViewLookup.requireViewById<View>(this, R.id.fragment_container) }
    val closeButton by lazy { ViewLookup.requireViewById<ImageButton>(this, R.id.close_button) }
    private val lightPreviewView by lazy { ViewLookup.requireViewById<ImageView>(this, R.id.view_light) }
    private val darkPreviewView by lazy { ViewLookup.requireViewById<ImageView>(this, R.id.view_dark) }
    private val plusPreviewView by lazy { ViewLookup.requireViewById<ImageView>(this, R.id.view_plus) }
    private val modernPreviewView by lazy { ViewLookup.requireViewById<ImageView>(this, R.id.view_modern) }
    val titleView by lazy { ViewLookup.requireViewById<TextView>(this, R.id.title) }
    val toolbar by lazy { ViewLookup.requireViewById<View>(this, R.id.toolbar) }
    val toolbarDivider by lazy { ViewLookup.requireViewById<View>(this, R.id.toolbar_divider) }
    val gradientView by lazy { ViewLookup.requireViewById<View>(this, R.id.gradient) }
    // The window's root view, where the insets find the screen's list and divider.
    val rootViewLazy = lazy { window.decorView }
    // The screen's light and dark colours; without screen themes, the one-context form's styles.
    val themeColors: ThemeAttributes by lazy {
        input.screenThemes?.let { ThemeAttributes(this, it.lightTheme, it.darkTheme) } ?: ThemeAttributes(this)
    }
    /**
     * Parsed once, on first read; a missing extra throws IllegalStateException with the message
     * below, and an extra of another Parcelable type fails the cast.
     */
    val input by lazy {
        if (intent.hasExtra("EXTRA_INPUT")) {
            IntentExtras.getParcelableExtra(intent, "EXTRA_INPUT", Parcelable::class.java) as ChangeTheme.Input
        } else {
            error("Intent does not contain a value with the key: EXTRA_INPUT.")
        }
    }

    lateinit var prevTheme: ThemeMode
    lateinit var selectedTheme: ThemeMode
    private val themeHelper = ThemesHelper()

    /**
     * Registered at construction, before super.onCreate, so pickers re-attached from saved state
     * get a transition as well as the one added in onCreate.
     */
    init {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ThemePickerFragment) {
                fragment.themeTransition = ThemeTransition(this, 5)
            }
        }
    }

    val argbEvaluator = ArgbEvaluator2.getInstance()

    // endregion
    override fun isDarkMode() = input.theme.isDark

    /**
     * Logs "ThemeChangeDismiss" when the selection equals the launch theme, otherwise
     * "ThemeChange"; for example, launching with light and picking dark logs old as light's value
     * and new as dark's value.
     */
    override fun finish() {
        if (input.theme == selectedTheme) {
            Analytics.logEvent(
                CustomEvent(
                    "ThemeChangeDismiss",
                    EventParameter("current", input.theme.value)
                )
            )
        } else {
            Analytics.logEvent(
                CustomEvent(
                    "ThemeChange",
                    EventParameter("old", input.theme.value),
                    EventParameter("new", selectedTheme.value)
                )
            )
        }
        val result = Intent()
        // The result carries selectedTheme.toString(), not the value used in the analytics events.
        result.putExtra("EXTRA_THEME", selectedTheme.toString())
        setResult(RESULT_OK, result)
        // Only screens that allow system dark mode touch the app-wide night mode; for example, a
        // theme at ordinal 2 sets MODE_NIGHT_NO.
        if (input.supportsSystemDarkMode) {
            // the themes at ordinals 1 and 3 switch the app to night mode
            AppCompatDelegate.setDefaultNightMode(
                if (selectedTheme.ordinal == 1 || selectedTheme.ordinal == 3) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        }
        // Called last so the result set above is in place when the activity finishes.
        super.finish()
    }

    /**
     * The style and orientation are set before super.onCreate and setContentView so the inflated
     * views use the chosen screen theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // prepare activity
        input.screenThemes?.let { setTheme(if (input.theme.isDark) it.darkTheme else it.lightTheme) }
        // With landscape allowed the system picks the orientation; otherwise the user may only
        // choose between portrait orientations.
        requestedOrientation = if (input.supportsLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        // InsetsPaddingFunction's type 0.
        applyInsets(fragmentContainer) { view, windowInsetsCompat, initialPadding ->
            val insets: Insets2 = windowInsetsCompat.getInsets(135)
            // Top and bottom add the insets to initialPadding, while left and right keep the
            // current padding; for example, an initial top of 8 and an inset top of 24 gives 32.
            view.setPadding(
                view.paddingLeft,
                initialPadding.top + insets.top,
                view.paddingRight,
                initialPadding.bottom + insets.bottom
            )

            // Looked up from the whole window on every pass; the !! makes the pass throw if the
            // list is not in the hierarchy yet. Only its horizontal padding is replaced with the
            // insets.
            val recyclerView = rootViewLazy.value.findViewById<ViewGroup>(R.id.recycler_view)!!
            recyclerView.setPadding(
                insets.left,
                recyclerView.paddingTop,
                insets.right,
                recyclerView.paddingBottom
            )

            // Gets the same horizontal insets as the list, so the two stay aligned.
            val divider = rootViewLazy.value.findViewById<ViewGroup>(R.id.divider_flat)!!
            divider.setPadding(
                insets.left,
                divider.paddingTop,
                insets.right,
                divider.paddingBottom
            )
        }

        themeHelper.setup(this, input.isVibrationEnabled, input.isSoundEnabled)
        // setup UI event handlers
        closeButton.setOnClickListener {
            // Closing goes through finish, so it gets the same analytics, result and night-mode
            // handling.
            finish()
        }

        // add themes fragment on start
        if (savedInstanceState == null) {
            // Runs only on first creation; after recreation the fragment manager restores the
            // existing picker, and adding another would stack a duplicate.
            supportFragmentManager.beginTransaction().apply {
                add(R.id.themes_fragment_container, ThemePickerFragment().apply {
                    // The picker receives the same Input object parsed from the intent.
                    this.input = this@ThemesActivity.input
                })
                commit()
            }
        }
    }

    class ChangeTheme {
        @Parcelize
        data class Input @JvmOverloads constructor(
            val theme: ThemeMode,
            val previews: Previews,
            val screenThemes: ScreenThemes? = ScreenThemes(),
            val supportsSystemDarkMode: Boolean = false,
            val supportsLandscape: Boolean = false,
            val ignoreSystemViews: Boolean = false,
            val isVibrationEnabled: Boolean? = null,
            val isSoundEnabled: Boolean? = null,
            val dynamicChanges: Boolean = true,
            val plusThemesEnabled: Boolean = true
        ) : Parcelable
    }

    /**
     * Four drawable ids, a light and a dark one for each of two preview groups.
     */
    @Parcelize
    data class Previews(
        @DrawableRes val plusLight: Int,
        @DrawableRes val plusDark: Int,
        @DrawableRes val modernLight: Int,
        @DrawableRes val modernDark: Int
    ) : Parcelable

    /**
     * Style ids that onCreate applies by the launch theme's isDark, and that themeColors reads for
     * its light and dark colours.
     */
    @Parcelize
    data class ScreenThemes(
        @StyleRes val lightTheme: Int = R.style.AppTheme_ThemesLight,
        @StyleRes val darkTheme: Int = R.style.AppTheme_ThemesDark
    ) : Parcelable
}
