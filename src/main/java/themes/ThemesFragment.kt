package themes

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResultListener
import app.animation.ArgbEvaluator2
import app.batteryopt.SwitchFunction
import app.compat.EventLogger
import app.compat.Preferences
import app.navigation.ThemeAttributes
import app.settings.HiltFragmentBase
import app.stopwatch.picker.ClickHandler
import app.theme.FragmentSetupListener
import app.theme.ThemeMode
import com.zenrolio.foundation.android.userinteraction.themes.ThemePickerFragment
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentThemesSelectionBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import stopwatch.StopwatchResultListener
import viewbinding.bindFragment
import viewbinding3.FragmentBinder

@AndroidEntryPoint
class ThemesFragment : HiltFragmentBase(R.layout.fragment_themes_selection) {

    private val binding by bindFragment(FragmentBinder(FragmentThemesSelectionBinding::class.java)::bind)

    private var selectedTheme: AppTheme? = null
    /**
     * Snapshot of the activity's bar colors and light-bar flags, taken in onViewCreated.
     */
    private var originalNavigationBarColor = 0
    private var originalStatusBarColor = 0
    private var isLightNavigationBar = false
    private var isLightStatusBar = false

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var themeEvents: EventLogger

    private val edgeToEdgeHelper = ArgbEvaluator2.getInstance()
    /**
     * Each lazy runs its provider once on first read and then caches the result. Reading one
     * before attach fails, because the providers call requireContext.
     */
    private val currentThemeProvider by lazy(ThemeValueProvider<AppTheme>(this, 2))
    /**
     * Public so ThemeValueProvider kinds 3 to 8 can read them.
     */
    val lightColor by lazy(ThemeColorProvider(this, R.color.window_background, 0))
    val darkColor by lazy(ThemeColorProvider(this, R.color.window_background, 1))
    private val lightIconDrawable by lazy(ThemeValueProvider<Drawable>(this, 0))
    private val darkIconDrawable by lazy(ThemeValueProvider<Drawable>(this, 1))
    private val lightColorValue by lazy(ThemeValueProvider<Int>(this, 3))
    private val darkColorValue by lazy(ThemeValueProvider<Int>(this, 4))

    private val lightAccentColor by lazy(ThemeColorProvider(this, R.color.accent, 0))
    private val darkAccentColor by lazy(ThemeColorProvider(this, R.color.accent, 1))
    private val lightAccentValue by lazy(ThemeValueProvider<Int>(this, 5))
    private val darkAccentValue by lazy(ThemeValueProvider<Int>(this, 6))
    private val lightIconValue by lazy(ThemeValueProvider<Int>(this, 7))
    private val darkIconValue by lazy(ThemeValueProvider<Int>(this, 8))


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Nothing is registered if the fragment has no activity yet.
        activity?.onBackPressedDispatcher?.apply {
            ThemeAttributes.addCallback(this, this@ThemesFragment, SwitchFunction(this@ThemesFragment, 28))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()

        // Store original colors
        originalNavigationBarColor = activity.window.navigationBarColor
        originalStatusBarColor = activity.window.statusBarColor
        // True only when the light-status-bar bit is set on the decor view.
        isLightStatusBar = (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // The light-navigation-bar flag exists from API 26; older devices always record false.
        isLightNavigationBar = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                (activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) == View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        // Added before the commit below so the listener also sees the picker attach.
        childFragmentManager.addFragmentOnAttachListener(FragmentSetupListener(this, 1))

        // Configure theme picker
        childFragmentManager.commit {
            val containerId = binding.fragmentContainer.id
            // This when must cover every sealed AppTheme subtype, so a new theme fails compilation
            // until it is mapped here.
            val themeMode = when (AppTheme.fromPreferences(preferences)) {
                PlusLightTheme -> ThemeMode.PLUS_LIGHT
                PlusDarkTheme -> ThemeMode.PLUS_DARK
                ModernLightTheme -> ThemeMode.MODERN_LIGHT
                ModernDarkTheme -> ThemeMode.MODERN_DARK
            }
            // Previews follow the same theme order as the cases above.
            val previews = ThemesActivity.Previews(
                R.drawable.preview_theme_plus_light,
                R.drawable.preview_theme_plus_dark,
                R.drawable.preview_theme_modern_light,
                R.drawable.preview_theme_modern_dark
            )
            val input = ThemesActivity.ChangeTheme.Input(themeMode, previews, null, true, true)
            val themePicker = ThemePickerFragment()
            themePicker.input = input
            // Replace removes any picker already in the container, so a recreated view shows a
            // single picker.
            replace(containerId, themePicker)
        }

        // Setup theme change listener
        setFragmentResultListener(ThemePickerFragment::class.java.name, StopwatchResultListener(this, 1))

        // Setup theme button
        binding.imageView.setOnClickListener(ClickHandler(this, 7))
    }

    companion object
}
