package com.zenrolio.foundation.android.userinteraction.themes

import animation.createSpringAnimation
import viewbinding3.FragmentBinder
import bindings.viewBinding
import app.analytics.DispatchCallback
import evaluators.ArgbEvaluator2
import insets.InsetsController
import results.bundleOf
import themes.ThemesFragment
import spring.SpringSettings
import app.theme.ThemeAttributes
import app.theme.ThemeMode
import tint.ImageTint
import vibration.FeedbackHelper
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.themes.databinding.FragmentThemesBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.zenrolio.android.ktx.fragment.argument
import androidx.fragment.app.Fragment
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class ThemePickerFragment : Fragment(R.layout.fragment_themes) {
    private val binding: FragmentThemesBinding by viewBinding(FragmentBinder(FragmentThemesBinding::class.java)::bind)

    private val previewViews by lazy { listOf<ThemePreview>(binding.plusLight, binding.plusDark, binding.modernLight, binding.modernDark) }
    private val titleViews by lazy { listOf(binding.titleView, binding.subtitleView) }

    private val statusBarHelper = FeedbackHelper()
    private val analytics = ZenrolioApplication.getPlatformSpecific()

    var input: ThemesActivity.ChangeTheme.Input by argument(this)
    private lateinit var screenTheme: ThemeMode

    private lateinit var selectedThemeView: ThemePreview
    private lateinit var prevSelectedThemeView: ThemePreview

    private val selectedTheme: ThemeMode
        get() {
            // Any view other than the three listed maps to PLUS_LIGHT.
            return when (selectedThemeView) {
                binding.plusDark -> ThemeMode.PLUS_DARK
                binding.modernLight -> ThemeMode.MODERN_LIGHT
                binding.modernDark -> ThemeMode.MODERN_DARK
                else -> ThemeMode.PLUS_LIGHT
            }
        }

    private var prevTheme = ThemeMode.PLUS_LIGHT

    private var themeTransition: DispatchCallback? = null
    private var reversed = false
    private var progress = 0f

    /**
     * Colours are resolved on first use from requireContext, so they must not be read before the
     * fragment is attached.
     */
    private val colorsLazy = lazy { ThemeAttributes(requireContext()) }

    fun getColors() : ThemeAttributes = colorsLazy.value

    private val argbEvaluator = ArgbEvaluator2.getInstance()

    /**
     * The spring drives progress through this getter/setter pair, so every animation frame goes
     * through applyProgress.
     */
    private val springAnimation = createSpringAnimation(
        { progress },
        { applyProgress(it) }
    ).apply {
        // The spring may be absent, so a default one is created before it is tuned.
        if (spring == null) {
            spring = SpringSettings()
        }
        // A damping ratio of 1 is critical damping, so progress settles without overshooting.
        spring.setDampingRatio(1f)
        spring.setStiffness(500f)
        // The animation is cancelled once the view lifecycle owner becomes null. This keeps
        // applyProgress from touching a destroyed binding.
        viewLifecycleOwnerLiveData.observe(this@ThemePickerFragment) { owner ->
            if (owner == null) {
                cancel()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A theme restored from saved state takes precedence over input.theme, so recreation keeps
        // the user's pick. If the key is missing or holds a non-ThemeMode value, the `as?` yields
        // null and input.theme is used.
        screenTheme = savedInstanceState?.let {
            // API 33 adds the type-safe getSerializable overload; older levels only have the
            // untyped, deprecated one.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(KEY_SELECTED_THEME, ThemeMode::class.java)
            } else {
                @Suppress("DEPRECATION")
                it
                    .getSerializable(KEY_SELECTED_THEME)
            }
        } as? ThemeMode
            ?: input.theme

        // The layout is inflated through a themed wrapper, so its attributes resolve against the
        // light or dark style that matches screenTheme.
        val theme = if (screenTheme.isDark) input.themeStyles.dark else input.themeStyles.light

        return super.onCreateView(LayoutInflater.from(ContextThemeWrapper(requireContext(), theme)), container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // selectedTheme reads binding views, which exist only while the view does. Without a view
        // nothing is saved, and restoration falls back to input.theme.
        if (view != null) {
            outState.putSerializable(KEY_SELECTED_THEME, selectedTheme)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // selectedThemeView must be set before sendResult and applyProgress. Both read
        // selectedTheme, whose getter reads this lateinit view.
        selectedThemeView = when (screenTheme) {
            ThemeMode.PLUS_LIGHT -> binding.plusLight
            ThemeMode.PLUS_DARK -> binding.plusDark
            ThemeMode.MODERN_LIGHT -> binding.modernLight
            ThemeMode.MODERN_DARK -> binding.modernDark
        }

        // At start the previous and selected previews are the same view, so no preview is shown as
        // moving away from another.
        prevSelectedThemeView = selectedThemeView

        statusBarHelper.setup(requireContext(), input.vibrationEnabled, input.soundEnabled)

        binding.plusThemes.isVisible = input.hasPlusThemes
        // The plus-dark preview's layout params change only when the plus row is visible and the
        // device is in landscape.
        if (input.hasPlusThemes && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.plusDark.layoutParams = (binding.plusDark.layoutParams as ConstraintLayout.LayoutParams).apply {
                F = -1f
                K = 0
            }
        }

        for (previewView in previewViews) {
            // A click updates only the selected view and republishes. prevSelectedThemeView and
            // prevTheme are not changed here.
            previewView.setOnClickListener {
                selectedThemeView = previewView
                sendResult()
            }
        }

        binding.plusLight.setImageResource(input.previews.plusLight)
        binding.plusDark.setImageResource(input.previews.plusDark)
        binding.modernLight.setImageResource(input.previews.modernLight)
        binding.modernDark.setImageResource(input.previews.modernDark)

        // The initial selection is published once the view is set up, before any click.
        sendResult()

        // With reversed false, progress 0 gives showProgress 1. That is the end-of-transition
        // value, so the screen starts in the selected theme's state.
        applyProgress(0f)
    }

    fun applyProgress(progress: Float) {
        this.progress = progress

        // progress runs from 0 to 100, and showProgress is its 0..1 fraction. When not reversed,
        // 25 gives 1 - 0.25 = 0.75; when reversed, it gives 0.25.
        val showProgress = if (reversed) {
            progress / 100
        } else {
            1 - progress / 100
        }

        for (previewView in previewViews) {
            // showProgress is the fraction passed to every preview and every evaluate call below.
            // Each evaluate call blends from the previous theme's colour to the selected theme's
            // colour.
            previewView.setProgress(
                previewView == selectedThemeView,
                previewView == prevSelectedThemeView,
                if (!input.isColorTransitionEnabled) false else selectedTheme.isDark,
                if (!input.isColorTransitionEnabled) false else prevTheme.isDark,
                showProgress,
            )
        }

        if (input.isColorTransitionEnabled) {
            // Without a callback the host keeps its colours, but this fragment's own text and
            // border colours below are still blended.
            themeTransition?.run {
                val prev = prevTheme
                val selected = selectedTheme
                // The callback's target is either the hosting ThemesActivity (type 5) or a ThemesFragment
                when (type) {
                    // This branch reads prevTheme and selectedTheme from the activity itself,
                    // which sendResult keeps in step. The other branch uses this fragment's
                    // values.
                    5 -> {
                        val themesActivity = target as ThemesActivity
                        val colors = themesActivity.themeColors
                        val evaluator = themesActivity.argbEvaluator
                        val prevDark = themesActivity.prevTheme.isDark
                        val selectedDark = themesActivity.selectedTheme.isDark

                        val backgroundColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.backgroundColorDark else colors.backgroundColorLight,
                            if (selectedDark) colors.backgroundColorDark else colors.backgroundColorLight,
                        ).toInt()
                        themesActivity.rootLayout.setBackgroundColor(backgroundColor)

                        val textColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.textColorDark else colors.textColorLight,
                            if (selectedDark) colors.textColorDark else colors.textColorLight,
                        ).toInt()
                        // The back button background switches straight to the selected variant;
                        // only its tint is blended.
                        themesActivity.backButton.background =
                            if (selectedDark) colors.backButtonBackgroundDark else colors.backButtonBackgroundLight
                        ImageTint.setImageTintList(themesActivity.backButton, ColorStateList.valueOf(textColor))
                        themesActivity.titleView.setTextColor(textColor)

                        val toolbarColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.toolbarColorDark else colors.toolbarColorLight,
                            if (selectedDark) colors.toolbarColorDark else colors.toolbarColorLight,
                        ).toInt()
                        themesActivity.toolbar.setBackgroundColor(toolbarColor)

                        val dividerColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.dividerColorDark else colors.dividerColorLight,
                            if (selectedDark) colors.dividerColorDark else colors.dividerColorLight,
                        ).toInt()
                        themesActivity.toolbarDivider.setBackgroundColor(dividerColor)

                        // Both gradient ends are blended. They are applied only when the
                        // background is a GradientDrawable; otherwise the cast yields null and the
                        // step is skipped.
                        val gradientStartColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.gradientStartColorDark else colors.gradientStartColorLight,
                            if (selectedDark) colors.gradientStartColorDark else colors.gradientStartColorLight,
                        ).toInt()
                        val gradientEndColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.gradientEndColorDark else colors.gradientEndColorLight,
                            if (selectedDark) colors.gradientEndColorDark else colors.gradientEndColorLight,
                        ).toInt()
                        (themesActivity.gradientView.background as? GradientDrawable)
                            ?.setColors(intArrayOf(gradientStartColor, gradientEndColor))

                        // In fullscreen mode the system bar colours and appearance are left
                        // untouched.
                        if (!themesActivity.input.isFullscreen) {
                            val statusBarColor = evaluator.evaluate(
                                showProgress,
                                if (prevDark) colors.statusBarColorDark else colors.statusBarColorLight,
                                if (selectedDark) colors.statusBarColorDark else colors.statusBarColorLight,
                            ).toInt()
                            themesActivity.window.statusBarColor = statusBarColor
                            // Light-bar appearance is requested only when the selected theme is
                            // not dark.
                            InsetsController(themesActivity.window, themesActivity.window.decorView)
                                .setLightStatusBars(!themesActivity.selectedTheme.isDark)

                            // The navigation bar is recoloured only from API 27 upward.
                            if (Build.VERSION.SDK_INT >= 27) {
                                val navigationBarColor = evaluator.evaluate(
                                    showProgress,
                                    if (prevDark) colors.navigationBarColorDark else colors.navigationBarColorLight,
                                    if (selectedDark) colors.navigationBarColorDark else colors.navigationBarColorLight,
                                ).toInt()
                                themesActivity.window.navigationBarColor = navigationBarColor
                                InsetsController(themesActivity.window, themesActivity.window.decorView)
                                    .setLightNavigationBars(!themesActivity.selectedTheme.isDark)
                            }
                        }
                    }
                    else -> {
                        val themesFragment = target as ThemesFragment
                        val evaluator = themesFragment.argbEvaluator
                        val prevDark = prev.isDark
                        val selectedDark = selected.isDark

                        val backgroundColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.backgroundColorDark else themesFragment.backgroundColorLight,
                            if (selectedDark) themesFragment.backgroundColorDark else themesFragment.backgroundColorLight,
                        ).toInt()
                        themesFragment.binding.root.setBackgroundColor(backgroundColor)

                        val toolbarColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.toolbarColorDark else themesFragment.toolbarColorLight,
                            if (selectedDark) themesFragment.toolbarColorDark else themesFragment.toolbarColorLight,
                        ).toInt()
                        themesFragment.binding.toolbar.setBackgroundColor(toolbarColor)

                        val textColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.textColorDark else themesFragment.textColorLight,
                            if (selectedDark) themesFragment.textColorDark else themesFragment.textColorLight,
                        ).toInt()
                        themesFragment.binding.backButton.background =
                            if (selectedDark) themesFragment.backButtonBackgroundDark else themesFragment.backButtonBackgroundLight
                        ImageTint.setImageTintList(themesFragment.binding.backButton, ColorStateList.valueOf(textColor))
                        themesFragment.binding.title.setTextColor(textColor)

                        // In this branch the navigation bar is recoloured from API 26 upward.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val navigationBarColor = evaluator.evaluate(
                                showProgress,
                                if (prevDark) themesFragment.navigationBarColorDark else themesFragment.navigationBarColorLight,
                                if (selectedDark) themesFragment.navigationBarColorDark else themesFragment.navigationBarColorLight,
                            ).toInt()
                            themesFragment.requireActivity().window.navigationBarColor = navigationBarColor
                            val hostActivity = themesFragment.requireActivity()
                            InsetsController(hostActivity.window, hostActivity.window.decorView)
                                .setLightNavigationBars(!selectedDark)
                        }

                        val statusBarColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.statusBarColorDark else themesFragment.statusBarColorLight,
                            if (selectedDark) themesFragment.statusBarColorDark else themesFragment.statusBarColorLight,
                        ).toInt()
                        themesFragment.requireActivity().window.statusBarColor = statusBarColor
                        val hostActivity = themesFragment.requireActivity()
                        InsetsController(hostActivity.window, hostActivity.window.decorView)
                            .setLightStatusBars(!selectedDark)
                    }
                }
            }

            val primaryTextColor = argbEvaluator.evaluate(showProgress, if (prevTheme.isDark) getColors().textColorDark else getColors().textColorLight, if (selectedTheme.isDark) getColors().textColorDark else getColors().textColorLight).toInt()
            binding.titleView.setTextColor(primaryTextColor)
            binding.subtitleView.setTextColor(primaryTextColor)

            val borderColor = argbEvaluator.evaluate(showProgress, if (prevTheme.isDark) getColors().borderColorDark else getColors().borderColorLight, if (selectedTheme.isDark) getColors().borderColorDark else getColors().borderColorLight).toInt()
            for (previewView in previewViews) {
                previewView.setBorderColor(borderColor)
            }

            val secondaryTextColor = argbEvaluator.evaluate(showProgress, if (prevTheme.isDark) getColors().secondaryTextColorDark else getColors().secondaryTextColorLight, if (selectedTheme.isDark) getColors().secondaryTextColorDark else getColors().secondaryTextColorLight).toInt()
            for (titleView in titleViews) {
                titleView.setTextColor(secondaryTextColor)
            }
        }
    }

    /**
     * A ThemesActivity host also gets the selection written directly, for the type 5 colour
     * branch. The same two values then go out in a bundle, together with this class's name.
     */
    private fun sendResult() {
        (activity as? ThemesActivity)?.selectedTheme = selectedTheme
        (activity as? ThemesActivity)?.prevTheme = prevTheme
        setFragmentResult(
            ThemePickerFragment::class.java.name,
            bundleOf(
                KEY_SELECTED_THEME to selectedTheme,
                KEY_PREV_THEME to prevTheme,
            ),
        )
    }

    companion object {
        /**
         * KEY_SELECTED_THEME is used both for saved instance state and for the result bundle.
         */
        const val KEY_SELECTED_THEME = "KEY_SELECTED_THEME"
        const val KEY_PREV_THEME = "KEY_PREV_THEME"
    }

}
