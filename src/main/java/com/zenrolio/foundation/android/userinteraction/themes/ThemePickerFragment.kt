/*
 * Shows four theme previews, lets the user pick one, and animates a blend from the previously
 * shown theme to the newly picked one. onCreateView settles the starting theme and inflates the
 * layout with a matching style. onViewCreated maps that theme to a preview view and wires the
 * click handlers. A click records the old theme, selects the clicked view, publishes the pair
 * through sendResult and starts a spring that calls applyProgress on each frame. applyProgress
 * mixes colors by the spring's value across the previews, this fragment's texts and, through
 * themeTransition, the host screen.
 */
package com.zenrolio.foundation.android.userinteraction.themes

import androidx.dynamicanimation.animation.springAnimationOf
import viewbinding3.FragmentBinder
import viewbinding.viewBinding
import com.google.android.material.animation.ArgbEvaluatorCompat as ArgbEvaluator2
import androidx.core.view.WindowInsetsControllerCompat as InsetsController
import androidx.core.os.bundleOf
import themes.ThemesFragment
import androidx.dynamicanimation.animation.SpringForce as SpringSettings
import app.theme.ThemeAttributes
import app.theme.ThemeMode
import androidx.core.widget.ImageViewCompat as ImageTint
import vibration.FeedbackHelper
import app.theme.ThemeTransition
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

    /**
     * Lazy, so the binding is first read when the list is first used, which is after the view
     * exists; the order preview1..preview4 matches PLUS_LIGHT, PLUS_DARK, MODERN_LIGHT,
     * MODERN_DARK.
     */
    private val previewViews by lazy { listOf<ThemePreview>(binding.preview1, binding.preview2, binding.preview3, binding.preview4) }
    /**
     * These views receive the secondary text color at the end of applyProgress.
     */
    private val titleViews by lazy { listOf(binding.textView, binding.itemDescription) }

    /**
     * Given the vibration and sound flags from input in onViewCreated.
     */
    private val statusBarHelper = FeedbackHelper()
    private val analytics = ZenrolioApplication.getPlatformSpecific()

    /**
     * Read from the fragment arguments; it supplies the starting theme, optional screen styles,
     * preview images and the plusThemesEnabled and dynamicChanges flags.
     */
    var input: ThemesActivity.ChangeTheme.Input by argument(this)
    /**
     * Set in onCreateView and read in onViewCreated, so onCreateView must run first or reading it
     * throws.
     */
    private lateinit var screenTheme: ThemeMode

    /**
     * Selection is tracked by view identity; applyProgress compares each preview against this and
     * prevSelectedThemeView with ==.
     */
    private lateinit var selectedThemeView: ThemePreview
    private lateinit var prevSelectedThemeView: ThemePreview

    /**
     * Derived from the selected view rather than stored, so it must map the same way as the when
     * in onViewCreated; preview1, or any view not listed, gives PLUS_LIGHT.
     */
    private val selectedTheme: ThemeMode
        get() {
            return when (selectedThemeView) {
                binding.preview2 -> ThemeMode.PLUS_DARK
                binding.preview3 -> ThemeMode.MODERN_LIGHT
                binding.preview4 -> ThemeMode.MODERN_DARK
                else -> ThemeMode.PLUS_LIGHT
            }
        }

    /**
     * Stays PLUS_LIGHT until the first click; the first applyProgress call uses weight 1 for the
     * selected theme, so this default adds nothing to the colors.
     */
    private var prevTheme = ThemeMode.PLUS_LIGHT

    /**
     * Set from outside; while null, applyProgress recolors only the previews and this fragment's
     * own views.
     */
    var themeTransition: ThemeTransition? = null
    private var reversed = false
    /**
     * Current spring value, running from 100 (old theme) down to 0 (new theme); the spring reads
     * it back through the getter below.
     */
    private var progress = 0f

    /**
     * Created on the first getColors call from requireContext, so that first call needs the
     * fragment to be attached.
     */
    private val colorsLazy = lazy { ThemeAttributes(requireContext()) }

    fun getColors() : ThemeAttributes = colorsLazy.value

    /**
     * Interpolates packed ARGB ints channel by channel; evaluate returns an Any-typed value, hence
     * the toInt calls later.
     */
    private val argbEvaluator = ArgbEvaluator2.getInstance()

    /**
     * The spring writes each frame's value through applyProgress and reads its current value from
     * progress.
     */
    private val springAnimation = springAnimationOf(
        { applyProgress(it) },
        { progress }
    ).apply {
        if (spring == null) {
            spring = SpringSettings()
        }
        // A damping ratio of 1 is critically damped, so the value settles at 0 without
        // overshooting into negative progress.
        spring.setDampingRatio(1f)
        spring.setStiffness(500f)
        // Observed with the fragment itself as owner, so the spring is cancelled whenever the view
        // goes away, in addition to onDestroyView.
        viewLifecycleOwnerLiveData.observe(this@ThemePickerFragment) { owner ->
            if (owner == null) {
                cancel()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // After recreation, the theme that was selected when state was saved wins over
        // input.theme; a missing key or a value of another type falls through as? to input.theme.
        screenTheme = savedInstanceState?.let {
            // From API 33 the typed getSerializable overload is used; older levels use the untyped
            // call.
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
        // Without screen themes (a host fragment in the app's own theme) the host's inflater is kept.
        val themeStyles = input.screenThemes ?: return super.onCreateView(inflater, container, savedInstanceState)
        // Only the dark or light flag of screenTheme picks the style; the two light modes share
        // one style, as do the two dark modes.
        val theme = if (screenTheme.isDark) themeStyles.darkTheme else themeStyles.lightTheme

        return super.onCreateView(LayoutInflater.from(ContextThemeWrapper(requireContext(), theme)), container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Cancelled before super so no further frame calls applyProgress while the views are being
        // torn down.
        springAnimation.cancel()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // selectedTheme reads the binding and selectedThemeView, which exist only with a view;
        // without one nothing is saved and a restore falls back to input.theme.
        if (view != null) {
            outState.putSerializable(KEY_SELECTED_THEME, selectedTheme)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The when has no else branch, so adding a ThemeMode value forces an update here and in
        // selectedTheme.
        selectedThemeView = when (screenTheme) {
            ThemeMode.PLUS_LIGHT -> binding.preview1
            ThemeMode.PLUS_DARK -> binding.preview2
            ThemeMode.MODERN_LIGHT -> binding.preview3
            ThemeMode.MODERN_DARK -> binding.preview4
        }

        // Selected and previous start as the same view, so the first frame shows one preview as
        // both.
        prevSelectedThemeView = selectedThemeView

        statusBarHelper.setup(requireContext(), input.isVibrationEnabled, input.isSoundEnabled)

        binding.group.isVisible = input.plusThemesEnabled
        // In landscape with the plus previews shown, preview2 gets weight -1 (unset) and chain
        // style 0 (spread); reassigning layoutParams makes the change take effect.
        if (input.plusThemesEnabled && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.preview2.layoutParams = (binding.preview2.layoutParams as ConstraintLayout.LayoutParams).apply {
                horizontalWeight = -1f
                horizontalChainStyle = 0
            }
        }

        for (previewView in previewViews) {
            // A click makes the shown theme the previous one, selects the clicked view and
            // republishes; the spring then runs the transition from the previous theme (progress
            // 100) to the selected one (0).
            previewView.setOnClickListener {
                prevSelectedThemeView = selectedThemeView
                // Must be read before selectedThemeView changes, because selectedTheme is derived
                // from that view.
                prevTheme = selectedTheme
                selectedThemeView = previewView
                // Sent before the spring starts, so the ThemesActivity branch of applyProgress
                // already sees the new selected and previous themes on its first frame.
                sendResult()
                // Example: at 100 the old colors show, at 50 an even mix, at 0 only the new
                // colors.
                springAnimation.setStartValue(100f)
                springAnimation.animateToFinalPosition(0f)
            }
        }

        // Each preview gets the image for the theme it stands for, in the same order as the
        // selection mapping.
        binding.preview1.imageResource = input.previews.plusLight
        binding.preview2.imageResource = input.previews.plusDark
        binding.preview3.imageResource = input.previews.modernLight
        binding.preview4.imageResource = input.previews.modernDark

        // Publishes the starting theme at once, paired with the default prevTheme.
        sendResult()

        // Draws the settled state with no animation: progress 0 gives a show fraction of 1.
        applyProgress(0f)
    }

    /**
     * Called by the spring on every frame and once from onViewCreated; needs the binding and both
     * selection fields set.
     */
    fun applyProgress(progress: Float) {
        this.progress = progress

        // Turns progress into the weight of the selected theme: with reversed false, progress 25
        // gives 1 - 0.25 = 0.75.
        val showProgress = if (reversed) {
            progress / 100
        } else {
            1 - progress / 100
        }

        for (previewView in previewViews) {
            // Each preview gets whether it is selected or previous, the two themes' dark flags
            // (forced false when dynamicChanges is off) and the weight.
            previewView.setProgress(
                previewView == selectedThemeView,
                previewView == prevSelectedThemeView,
                if (!input.dynamicChanges) false else selectedTheme.isDark,
                if (!input.dynamicChanges) false else prevTheme.isDark,
                showProgress,
            )
        }

        // Everything below runs only with dynamicChanges on; otherwise host and text colors stay
        // untouched.
        if (input.dynamicChanges) {
            themeTransition?.run {
                val prev = prevTheme
                val selected = selectedTheme
                // The callback's target is either the hosting ThemesActivity (type 5) or a ThemesFragment
                when (type) {
                    // This branch takes dark flags from the activity's own prevTheme and
                    // selectedTheme, which sendResult keeps equal to this fragment's.
                    5 -> {
                        val themesActivity = target as ThemesActivity
                        val colors = themesActivity.themeColors
                        val evaluator = themesActivity.argbEvaluator
                        val prevDark = themesActivity.prevTheme.isDark
                        val selectedDark = themesActivity.selectedTheme.isDark

                        // Each blend runs from the previous theme's light or dark color to the
                        // selected one's at the same weight, so all host colors move together.
                        val backgroundColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.backgroundColorDark else colors.backgroundColorLight,
                            if (selectedDark) colors.backgroundColorDark else colors.backgroundColorLight,
                        ).toInt()
                        themesActivity.fragmentContainer.setBackgroundColor(backgroundColor)

                        val textColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) colors.textColorDark else colors.textColorLight,
                            if (selectedDark) colors.textColorDark else colors.textColorLight,
                        ).toInt()
                        // The button background switches to the selected theme at once; only its
                        // tint is blended.
                        themesActivity.closeButton.background =
                            if (selectedDark) colors.backButtonBackgroundDark else colors.backButtonBackgroundLight
                        ImageTint.setImageTintList(themesActivity.closeButton, ColorStateList.valueOf(textColor))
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

                        // With ignoreSystemViews set, the window's status and navigation bars are
                        // left alone.
                        if (!themesActivity.input.ignoreSystemViews) {
                            val statusBarColor = evaluator.evaluate(
                                showProgress,
                                if (prevDark) colors.statusBarColorDark else colors.statusBarColorLight,
                                if (selectedDark) colors.statusBarColorDark else colors.statusBarColorLight,
                            ).toInt()
                            themesActivity.window.statusBarColor = statusBarColor
                            // The light-icons flag follows the selected theme immediately while
                            // the bar color is still blending.
                            InsetsController(themesActivity.window, themesActivity.window.decorView)
                                .isAppearanceLightStatusBars = !themesActivity.selectedTheme.isDark

                            // Navigation bar recoloring in this branch needs API 27 or higher.
                            if (Build.VERSION.SDK_INT >= 27) {
                                val navigationBarColor = evaluator.evaluate(
                                    showProgress,
                                    if (prevDark) colors.navigationBarColorDark else colors.navigationBarColorLight,
                                    if (selectedDark) colors.navigationBarColorDark else colors.navigationBarColorLight,
                                ).toInt()
                                themesActivity.window.navigationBarColor = navigationBarColor
                                InsetsController(themesActivity.window, themesActivity.window.decorView)
                                    .isAppearanceLightNavigationBars = !themesActivity.selectedTheme.isDark
                            }
                        }
                    }
                    else -> {
                        // Any type other than 5 is cast to ThemesFragment; a target of another
                        // class throws ClassCastException here.
                        val themesFragment = target as ThemesFragment
                        val evaluator = themesFragment.edgeToEdgeHelper
                        // Uses this fragment's prev and selected, captured before entering run.
                        val prevDark = prev.isDark
                        val selectedDark = selected.isDark

                        val backgroundColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.darkColor else themesFragment.lightColor,
                            if (selectedDark) themesFragment.darkColor else themesFragment.lightColor,
                        ).toInt()
                        themesFragment.binding.root.setBackgroundColor(backgroundColor)

                        val toolbarColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.darkColorValue else themesFragment.lightColorValue,
                            if (selectedDark) themesFragment.darkColorValue else themesFragment.lightColorValue,
                        ).toInt()
                        themesFragment.binding.container.setBackgroundColor(toolbarColor)

                        val textColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.darkAccentColor else themesFragment.lightAccentColor,
                            if (selectedDark) themesFragment.darkAccentColor else themesFragment.lightAccentColor,
                        ).toInt()
                        // Switches outright to the selected theme's drawable; the tint below is
                        // blended.
                        themesFragment.binding.imageView.background =
                            if (selectedDark) themesFragment.darkIconDrawable else themesFragment.lightIconDrawable
                        ImageTint.setImageTintList(themesFragment.binding.imageView, ColorStateList.valueOf(textColor))
                        themesFragment.binding.titleText.setTextColor(textColor)

                        // This branch recolors the navigation bar from API 26, unlike the type 5
                        // branch.
                        if (Build.VERSION.SDK_INT >= 26) {
                            val navigationBarColor = evaluator.evaluate(
                                showProgress,
                                if (prevDark) themesFragment.darkAccentValue else themesFragment.lightAccentValue,
                                if (selectedDark) themesFragment.darkAccentValue else themesFragment.lightAccentValue,
                            ).toInt()
                            themesFragment.requireActivity().window.navigationBarColor = navigationBarColor
                            val hostActivity = themesFragment.requireActivity()
                            InsetsController(hostActivity.window, hostActivity.window.decorView)
                                .isAppearanceLightNavigationBars = !selectedDark
                        }

                        val statusBarColor = evaluator.evaluate(
                            showProgress,
                            if (prevDark) themesFragment.darkIconValue else themesFragment.lightIconValue,
                            if (selectedDark) themesFragment.darkIconValue else themesFragment.lightIconValue,
                        ).toInt()
                        themesFragment.requireActivity().window.statusBarColor = statusBarColor
                        val hostActivity = themesFragment.requireActivity()
                        InsetsController(hostActivity.window, hostActivity.window.decorView)
                            .isAppearanceLightStatusBars = !selectedDark
                    }
                }
            }

            // This fragment's own colors come from getColors, which resolves against this
            // fragment's context.
            val primaryTextColor = argbEvaluator.evaluate(showProgress, if (prevTheme.isDark) getColors().textColorDark else getColors().textColorLight, if (selectedTheme.isDark) getColors().textColorDark else getColors().textColorLight).toInt()
            binding.textView.setTextColor(primaryTextColor)
            binding.itemDescription.setTextColor(primaryTextColor)

            // One border color is shared by all four previews for the current frame.
            val borderColor = argbEvaluator.evaluate(showProgress, if (prevTheme.isDark) getColors().borderColorDark else getColors().borderColorLight, if (selectedTheme.isDark) getColors().borderColorDark else getColors().borderColorLight).toInt()
            for (previewView in previewViews) {
                previewView.borderColor = borderColor
            }

            // Applied after the primary color to the same two views, so the secondary color is
            // what stays on them.
            val secondaryTextColor = argbEvaluator.evaluate(showProgress, if (prevTheme.isDark) getColors().secondaryTextColorDark else getColors().secondaryTextColorLight, if (selectedTheme.isDark) getColors().secondaryTextColorDark else getColors().secondaryTextColorLight).toInt()
            for (titleView in titleViews) {
                titleView.setTextColor(secondaryTextColor)
            }
        }
    }

    /**
     * Keeps a ThemesActivity host in step, then posts both themes as a fragment result keyed by
     * this class's name.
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
         * Used both for the fragment result and as the saved-state key that onCreateView reads
         * back.
         */
        const val KEY_SELECTED_THEME = "KEY_SELECTED_THEME"
        const val KEY_PREV_THEME = "KEY_PREV_THEME"
    }

}
