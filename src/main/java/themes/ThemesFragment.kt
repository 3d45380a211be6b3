/*
 * Shows a theme picker and applies the chosen theme only when the screen is left through back.
 * onViewCreated records the window's bar colours and light-bar flags, places a ThemePickerFragment
 * preselected with the stored theme, and listens for its result, which only sets selectedTheme.
 * The back callback registered in onAttach then saves a changed theme, switches night mode, logs
 * it and restarts MainActivity across modern and non-modern styles. When the pick equals the
 * stored theme, it restores the recorded bars instead.
 */
package themes

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import com.google.android.material.animation.ArgbEvaluatorCompat as ArgbEvaluator2
import app.compat.EventLogger
import app.compat.Preferences
import app.analytics.events.EventParameter
import app.settings2.AlarmPreferences
import app.theme.ThemeTransition
import android.content.Intent
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils
import com.zenrolio.timerplus.ui.main.MainActivity
import restart.TransitionType
import app.theme.ThemeMode
import com.zenrolio.foundation.android.userinteraction.themes.ThemePickerFragment
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentThemesSelectionBinding
import javax.inject.Inject
import viewbinding.bindFragment
import viewbinding3.FragmentBinder

class ThemesFragment : Hilt_ThemesFragment(R.layout.fragment_themes_selection) {

    val binding by bindFragment(FragmentBinder(FragmentThemesSelectionBinding::class.java)::bind)

    /**
     * Stays null until the picker reports a choice; leaving while it is null saves nothing and
     * leaves the bars as they are.
     */
    var selectedTheme: AppTheme? = null
    /**
     * Bar state captured in onViewCreated and written back only when leaving with the stored theme
     * picked.
     */
    private var originalNavigationBarColor = 0
    private var originalStatusBarColor = 0
    private var isLightNavigationBar = false
    private var isLightStatusBar = false

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var themeEvents: EventLogger

    val edgeToEdgeHelper = ArgbEvaluator2.getInstance()
    /**
     * Each provider is a () -> T passed to lazy, so its value is computed on first read and then
     * kept. The context-based ones throw if they are first read while the fragment is detached.
     */
    private val currentThemeProvider by lazy(ThemeValueProvider<AppTheme>(this, 2))
    val lightColor by lazy(ThemeColorProvider(this, R.color.window_background, 0))
    val darkColor by lazy(ThemeColorProvider(this, R.color.window_background, 1))
    val lightIconDrawable by lazy(ThemeValueProvider<Drawable>(this, 0))
    val darkIconDrawable by lazy(ThemeValueProvider<Drawable>(this, 1))
    val lightColorValue by lazy(ThemeValueProvider<Int>(this, 3))
    val darkColorValue by lazy(ThemeValueProvider<Int>(this, 4))

    val lightAccentColor by lazy(ThemeColorProvider(this, R.color.accent, 0))
    val darkAccentColor by lazy(ThemeColorProvider(this, R.color.accent, 1))
    /**
     * Kinds 5 to 8 forward the window background colours lightColor and darkColor, not the accent
     * colours above.
     */
    val lightAccentValue by lazy(ThemeValueProvider<Int>(this, 5))
    val darkAccentValue by lazy(ThemeValueProvider<Int>(this, 6))
    val lightIconValue by lazy(ThemeValueProvider<Int>(this, 7))
    val darkIconValue by lazy(ThemeValueProvider<Int>(this, 8))


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so it fires only while the fragment is
        // started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.apply {
            addCallback(this@ThemesFragment) {
                // Disabling first makes the onBackPressed below skip this callback and run the
                // next handler or the default back action, instead of re-entering here.
                isEnabled = false

                val fragment = this@ThemesFragment
                // The back press below detaches the fragment once no exit transition holds it, so
                // its activity is taken first.
                val host = fragment.requireActivity()
                fragment.activity?.onBackPressed()

                // The lazy theme is first read here, before the preference is written, so it holds
                // the previously stored theme for every comparison below.
                val appThemeFlow = fragment.currentThemeProvider
                val appTheme = appThemeFlow
                if (appTheme != fragment.selectedTheme) {
                    // With nothing picked, selectedTheme is null, so the inequality above holds
                    // and this returns. Nothing is saved and the bars are not restored.
                    val selectedTheme = fragment.selectedTheme ?: return@addCallback
                    (fragment.preferences as AlarmPreferences).theme = selectedTheme.toString()
                    // Dark themes select MODE_NIGHT_YES and both light themes select
                    // MODE_NIGHT_NO.
                    AppCompatDelegate.setDefaultNightMode(
                        if (selectedTheme !is PlusDarkTheme && selectedTheme !is ModernDarkTheme) AppCompatDelegate.MODE_NIGHT_NO
                        else AppCompatDelegate.MODE_NIGHT_YES
                    )
                    // The result parameter is the name without spaces; for example, Modern Dark
                    // logs ModernDark.
                    fragment.themeEvents.logEvent("ThemeScreenChanged") {
                        add(EventParameter("result", selectedTheme.toString().replace(" ", "")))
                    }
                    // Switching between a modern and a non-modern theme needs the main screen to be recreated
                    val previousTheme = appThemeFlow
                    // Because && binds tighter than ||, this reads as modern to non-modern or
                    // non-modern to modern. Plus Light to Modern Dark restarts, while Plus Light
                    // to Plus Dark does not and relies on night mode alone.
                    if ((previousTheme is ModernLightTheme || previousTheme is ModernDarkTheme) &&
                        selectedTheme !is ModernLightTheme && selectedTheme !is ModernDarkTheme ||
                        appThemeFlow.let { it !is ModernLightTheme && it !is ModernDarkTheme } &&
                        (selectedTheme is ModernLightTheme || selectedTheme is ModernDarkTheme)) {
                        // Starts a new MainActivity with task-clearing flags, restart extras and a
                        // fade transition, then finishes the host activity.
                        val activity = host
                        val ft = TransitionType.FADE
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("RESTART_HELPER_EXTRA_INNER_RESTART", true)
                        intent.putExtra("RESTART_HELPER_OVERRIDE_ANIMATION", ft)
                        IntentActivityUtils.startActivitySafely(activity, intent)
                        activity.finish()
                    }
                } else {
                    // Restores the bar colours and light-icon flags recorded in onViewCreated.
                    val activity = host
                    activity.window.setNavigationBarColor(fragment.originalNavigationBarColor)
                    activity.window.setStatusBarColor(fragment.originalStatusBarColor)
                    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                        .setAppearanceLightNavigationBars(fragment.isLightNavigationBar)
                    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                        .setAppearanceLightStatusBars(fragment.isLightStatusBar)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()

        // Store original colors
        originalNavigationBarColor = activity.window.navigationBarColor
        originalStatusBarColor = activity.window.statusBarColor
        // Light-bar flags come from the deprecated systemUiVisibility. The light navigation bar
        // flag exists only from API 26 (O), so older versions count as not light.
        isLightStatusBar = (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        isLightNavigationBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) == View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is ThemePickerFragment) {
                fragment.themeTransition = ThemeTransition(this, 8)
            }
        }

        // Configure theme picker
        childFragmentManager.commit {
            val containerId = binding.fragmentContainer.id
            // There is no else because the when covers all four AppTheme objects, so adding a
            // subclass breaks compilation here until it is mapped.
            val themeMode = when (AppTheme.fromPreferences(preferences)) {
                PlusLightTheme -> ThemeMode.PLUS_LIGHT
                PlusDarkTheme -> ThemeMode.PLUS_DARK
                ModernLightTheme -> ThemeMode.MODERN_LIGHT
                ModernDarkTheme -> ThemeMode.MODERN_DARK
            }
            val previews = ThemesActivity.Previews(
                R.drawable.preview_theme_plus_light,
                R.drawable.preview_theme_plus_dark,
                R.drawable.preview_theme_modern_light,
                R.drawable.preview_theme_modern_dark
            )
            val input = ThemesActivity.ChangeTheme.Input(themeMode, previews, null, true, true)
            val themePicker = ThemePickerFragment()
            themePicker.input = input
            replace(containerId, themePicker)
        }

        // Setup theme change listener
        // The picker is a child fragment: its result goes to this fragment's child fragment manager.
        childFragmentManager.setFragmentResultListener(ThemePickerFragment::class.java.name, this) { _, bundle ->
            val serializable = BundleCompat.getSerializable(bundle, "KEY_SELECTED_THEME", ThemeMode::class.java)
                ?: throw IllegalStateException("Bundle does not contain a serializable value with the key: KEY_SELECTED_THEME.")
            val themeMode = serializable
            // The mapping depends on ThemeMode's declaration order; for example, ordinal 2 becomes
            // ModernLightTheme. Nothing is saved yet; that waits for back.
            selectedTheme = when (themeMode.ordinal) {
                0 -> PlusLightTheme
                1 -> PlusDarkTheme
                2 -> ModernLightTheme
                3 -> ModernDarkTheme
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Setup theme button
        binding.imageView.setOnClickListener { activity?.onBackPressed() }
    }

    companion object
}
