/*
 * Hosts the app's main screen: a tabbed pager holding a timer list and a stopwatch, plus a side
 * drawer with settings. Theme and window transition setup run before super.onCreate. Intents can
 * pick a tab or ask the timer list to scroll to a timer id; a scroll that arrives before the list
 * fragment attaches is kept in pendingScrollTimerId and replayed in onAttachFragment. Drawer
 * content is inflated only after the first global layout, and its items are wired after it is
 * added. Theme and ringtone picks come back through result launchers and are saved to AppSettings,
 * and a theme change restarts the activity.
 */
package com.zenrolio.timerplus.ui.base

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.media.AudioManager
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.get
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.zenrolio.foundation.android.activity.ActivityRestarter
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerSwitchItem
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingScreen
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import com.zenrolio.foundation.android.utils.IntentLauncher
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.common.AppInitializer
import com.zenrolio.timerplus.common.AppSettings
import com.zenrolio.timerplus.common.HapticFeedback
import com.zenrolio.timerplus.common.VolumeKeys
import com.zenrolio.timerplus.feature.rating.RatingConfigFactory
import com.zenrolio.timerplus.feature.stopwatch.StopwatchFragment
import com.zenrolio.timerplus.feature.theme.AppTheme
import com.zenrolio.timerplus.ui.ringtone.RingtoneActivity
import com.zenrolio.timerplus.ui.ringtone.RingtoneItem
import com.zenrolio.timerplus.ui.timer.list.TimerListContainer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.common.android.ktx.analytics.logEvent
import lib.common.android.ktx.analytics.logEventWithParams
import lib.common.android.ktx.resources.resolveColor
import lib.common.android.ktx.resources.resolveResourceId
import lib.common.android.ktx.utils.lazyInit
import lib.common.crosspromo.apps.CrossPromoAppType

/**
 * The layout id is passed to the constructor, so the content view is set inside super.onCreate,
 * and the view lookups below only find views after that.
 */
class MainActivity : AppCompatActivity(R.layout.activity_main) {

    private val drawerLayout by lazyInit { findViewById<CrossPromotionDrawerLayout>(R.id.drawer_layout) }
    private val viewPager by lazyInit { findViewById<ViewPager>(R.id.view_pager) }
    private val tabLayout by lazyInit { findViewById<TabLayout>(R.id.tabs) }
    private val vibrationMenuItem by lazyInit { findViewById<DrawerSwitchItem>(R.id.vibration_menu_item) }
    private val themeMenuItem by lazyInit { findViewById<DrawerTextItem>(R.id.theme_menu_item) }
    private val soundMenuItem by lazyInit { findViewById<DrawerTextItem>(R.id.sound_menu_item) }
    private val feedbackMenuItem by lazyInit { findViewById<DrawerTextItem>(R.id.feedback_menu_item) }
    private val hamburgerButton by lazyInit { findViewById<View>(R.id.hamburger_button) }
    private val debugMenuItem by lazyInit { findViewById<View>(R.id.debug_events_menu_item) }
    private val appLogo by lazyInit { findViewById<TextView>(R.id.app_logo) }
    private val actionButton by lazyInit { findViewById<ImageView>(R.id.action_button) }
    /**
     * handleScrollToTimer reads position 0 of this adapter during onCreate, before setupViewPager
     * assigns it to the pager.
     */
    private val pagerAdapter by lazyInit { MainPagerAdapter(supportFragmentManager) }

    private var timerListContainer: TimerListContainer? = null
    private var stopwatchFragment: StopwatchFragment? = null
    /**
     * A value of -1 means no scroll is waiting for the timer list to attach.
     */
    private var pendingScrollTimerId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so views inflated from the constructor's layout
        // resolve their attributes against it.
        ActivityRestarter.prepare(this)
        setTheme(AppTheme.current().styleRes)

        // requestFeature must be called before content is added, which is why this block comes
        // before super.onCreate.
        with(window) {
            requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
            setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
            setSharedElementsUseOverlay(false)
        }

        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Hardware volume changes target the alarm stream. onKeyDown still consumes the volume
        // keys itself.
        volumeControlStream = AudioManager.STREAM_ALARM

        // This runs before initViews, so the timer list is usually not attached yet and the
        // request is stored as pending.
        handleScrollToTimer(intent)

        AppInitializer.initialize(this)
        initViews()

        lifecycleScope.k {
            // The rating screen is shown, after a 500 ms delay, only when the stored launch
            // trigger equals "app_start_5".
            if (AppSettings.getLaunchTrigger() == "app_start_5") {
                delay(500)
                RatingScreen.show(this@MainActivity, RatingConfigFactory.createRatingConfig(this@MainActivity))
            }
        }
    }

    /**
     * When an existing instance is reused, both the timer scroll and the tab choice are applied
     * again from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleScrollToTimer(intent)
        handleIntentTab(intent)
    }

    private fun initViews() {
        setupViewPager()
        setupTitle()

        val contentView = findViewById<View>(android.R.id.content)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first, so the drawer coroutine starts only once,
                // after the first layout pass.
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                startDrawerCoroutine()
            }
        })
    }

    @Suppress("DEPRECATION")
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when (fragment) {
            is TimerListContainer -> {
                timerListContainer = fragment
                // A scroll request stored earlier by handleScrollToTimer is replayed here once and
                // then cleared.
                if (pendingScrollTimerId != -1) {
                    timerListContainer!!.scrollToTimer(pendingScrollTimerId)
                    pendingScrollTimerId = -1
                }
            }

            is StopwatchFragment -> {
                stopwatchFragment = fragment
            }
        }
    }

    private fun handleScrollToTimer(intent: Intent) {
        if (intent.getBooleanExtra(SCROLL_TO_TIMER_EXTRA, false)) {
            // If the extra is missing, the timer id defaults to 1.
            val timerId = intent.getIntExtra(TIMER_ID_EXTRA, 1)

            // The cast throws if position 0 of the adapter is not a TimerListContainer.
            val listFragment = pagerAdapter.fragmentAt(0) as TimerListContainer
            listFragment.scrollToTimer(timerId)

            // The scroll is repeated once the timer list gets attached
            if (timerListContainer == null) {
                pendingScrollTimerId = timerId
            } else {
                pendingScrollTimerId = -1
                timerListContainer!!.scrollToTimer(timerId)
            }

            // The flag is cleared on the intent itself, so later calls that receive the same
            // intent object do not scroll again.
            intent.putExtra(SCROLL_TO_TIMER_EXTRA, false)
        }
    }

    /**
     * Both launchers are registered as property initializers, during construction, which the
     * Activity Result API requires. A null result is ignored.
     */
    private val themeLauncher = registerForActivityResult(ThemesActivity.ThemeContract()) {
        it?.let { applyTheme(it) }
    }

    private val ringtoneLauncher = registerForActivityResult(RingtoneActivity.PickRingtoneContract()) {
        it?.let { applyRingtone(it) }
    }

    private fun applyTheme(theme: ThemesActivity.ThemeType) {
        val oldTheme = AppTheme.current()
        val newTheme = when (theme) {
            ThemesActivity.ThemeType.PLUS_LIGHT -> AppTheme.PlusLight
            ThemesActivity.ThemeType.PLUS_DARK -> AppTheme.PlusDark
            ThemesActivity.ThemeType.MODERN_LIGHT -> AppTheme.ModernLight
            ThemesActivity.ThemeType.MODERN_DARK -> AppTheme.ModernDark
            else -> null
        }

        // Settings are saved and the activity restarted only when the picked theme differs from
        // the current one.
        if (oldTheme != newTheme) {
            drawerLayout.o(Gravity.START, false)
            AppSettings.setThemeName(newTheme.toString())
            ActivityRestarter.restart(this, MainActivity::class.java, ActivityRestarter.Animation.FADE)
        }
    }

    /**
     * Nothing happens when the picked URI equals the stored one.
     */
    private fun applyRingtone(alarmSound: RingtoneItem) {
        if (AppSettings.getAlarmSoundUri() != alarmSound.uri.toString()) {
            // The change is logged only when a sound URI was already stored.
            if (AppSettings.getAlarmSoundUri().isNotEmpty()) {
                logEventWithParams("SoundChange") {
                    param("IsCustomSound" to alarmSound.isCustom)
                }
            }

            AppSettings.setAlarmSoundUri(alarmSound.uri.toString())
            // A blank title is stored as "Default".
            AppSettings.setAlarmSoundName(alarmSound.title.takeIf { it.isNotBlank() } ?: "Default")
        }
    }

    override fun onBackPressed() {
        if (drawerLayout.Q(Gravity.START)) {
            drawerLayout.n(Gravity.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes volume key presses, so VolumeKeys handles them instead of the
        // default key handling.
        return if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            VolumeKeys.instance.onVolumeKeyPressed()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun startDrawerCoroutine() = lifecycleScope.launch(Dispatchers.a()) {
        val contentView = findViewById<ViewGroup>(R.id.drawer_container)
        val inflater = LayoutInflater.from(contentView.context)
        // The drawer layout is inflated with attachToRoot false inside the launched coroutine.
        // Only addView and the item wiring are switched to the main dispatcher.
        val content = inflater.inflate(R.layout.layout_drawer_content, contentView, false)!!

        withContext(Dispatchers.Main) {
            contentView.addView(content)
            // These setup calls follow addView so the drawer content is in the hierarchy when they
            // run.
            setupCrossPromotion()
            setupDrawerItems()
        }
    }

    private fun setupCrossPromotion() {
        drawerLayout.setCrossPromotionEnabled(true)
        drawerLayout.setCrossPromotionApps(
            CrossPromoAppType.FLASHLIGHT,
            CrossPromoAppType.MAGNIFIER,
            CrossPromoAppType.MIRROR,
            CrossPromoAppType.CURRENCY_CONVERTER,
            CrossPromoAppType.FRACTION,
            CrossPromoAppType.CALC_PLUS
        )
    }

    private fun setupDrawerItems() {
        // Index 0 of compoundDrawables is the left drawable. It is tinted with the theme's drawer
        // text color and skipped when it is null.
        vibrationMenuItem.textView.compoundDrawables[0]?.colorFilter =
            PorterDuffColorFilter(resolveColor(R.attr.drawerItemTextColor), PorterDuff.Mode.SRC_IN)

        vibrationMenuItem.setChecked(AppSettings.isVibrationEnabled())
        vibrationMenuItem.setOnClickListener { onVibrationToggled(it) }
        themeMenuItem.setOnClickListener { HapticFeedback.performFeedback(); openThemesScreen() }
        soundMenuItem.setOnClickListener { HapticFeedback.performFeedback(); openSoundScreen() }
        feedbackMenuItem.setOnClickListener { HapticFeedback.performFeedback(); sendFeedback() }
        hamburgerButton.setOnClickListener { HapticFeedback.performFeedback(); openDrawer() }
    }

    private fun setupViewPager() {
        // The adapter is set before handleIntentTab, so assigning currentItem has pages to select.
        viewPager.adapter = pagerAdapter
        viewPager.c(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        viewPager.c(object : PagerListener {
            override fun onAdapterChanged() {
                pagerAdapter.onPageChanged()
            }
        })

        handleIntentTab(intent)

        tabLayout.c(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            override fun c(tab: TabLayout.Tab) {
                super.c(tab)
                // The saved value is read back by handleIntentTab on the next start, unless the
                // notification extra is present.
                AppSettings.setSelectedTab(tab.f())
                HapticFeedback.performFeedback()
            }
        })

        setupTabLabels()
    }

    private fun handleIntentTab(intent: Intent) {
        val selectedTab = if (intent.getBooleanExtra(
                "from_notification_extra",
                false
            )
        ) {
            // A notification launch uses tab_id_extra, which defaults to -1. Any other launch
            // restores the saved tab.
            intent.getIntExtra("tab_id_extra", -1)
        } else {
            AppSettings.getSelectedTab()
        }
        viewPager.currentItem = selectedTab
    }

    private fun shareStopwatch() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The extra text is null when no StopwatchFragment has been attached yet.
            putExtra(Intent.EXTRA_TEXT, stopwatchFragment?.getShareText())
        }

        IntentLauncher.launch(this, intent)
        logEvent("StopwatchShare")
    }

    /**
     * Child 1 of each of the first two tab views is cast to TextView and made single-line. The
     * code expects at least two tabs, each with a TextView at child 1.
     */
    private fun setupTabLabels() {
        (tabLayout.getTabAt(0)!!.view[1] as TextView)
            .setSingleLine()
        (tabLayout.getTabAt(1)!!.view[1] as TextView)
            .setSingleLine()
    }

    private fun setupTitle() {
        // Splits the annotated span out of the title and rebuilds both parts in upper case, with
        // only the annotated part in bold. Example: "Good Day" with the annotation over "Day"
        // (5..8) gives regular text "Good" at index 0, which is less than 5, so the result is
        // "GOOD" followed by a bold "DAY" starting at offset 4. No space is kept between the two
        // parts.
        fun createBoldTitle(string: SpannedString, annotation: Annotation): SpannedString {
            val boldStart = string.getSpanStart(annotation)
            val boldEnd = string.getSpanEnd(annotation)

            val boldText = string.subSequence(boldStart, boldEnd)
            // The bold text is used as a regular expression, so every match is removed before
            // trimming.
            val regularText = string.replace(boldText.toString().toRegex(), "").trim()
            val regularStart = string.indexOf(regularText)

            val isRegularFirst = regularStart < boldStart
            val fnAppend = { builder: SpannableStringBuilder, string: String ->
                builder.append(string.toUpperCase(Locale.getDefault()))
            }

            return SpannableStringBuilder().apply {
                if (isRegularFirst) fnAppend(this, regularText)
                val offset = length
                fnAppend(this, boldText.toString())
                setSpan(StyleSpan(Typeface.BOLD), offset, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!isRegularFirst) fnAppend(this, regularText)
            }.let { SpannedString(it) }
        }

        // The cast holds only while the app_name resource contains markup, because plain strings
        // are not returned as SpannedString.
        val title = getText(R.string.app_name) as SpannedString
        title.getSpans(0, title.length, Annotation::class.java).forEach { annotation ->
            if (annotation.key == "bold" && annotation.value == "true") {
                appLogo.text = createBoldTitle(title, annotation)
            }
        }

        // A single CompositeDisposable is shared by the subscriptions of every fragment.
        val disposables = CompositeDisposable()

        // Passing false registers the callbacks for fragments of supportFragmentManager only, not
        // for their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            // Fragments that are BaseFragment have their stateObservable subscribed, and each
            // emission sets the action button's icon and visibility.
            override fun i(
                fm: FragmentManager,
                fragment: Fragment
            ) {
                (fragment as? BaseFragment)
                    ?.stateObservable()
                    ?.Z {
                        setLogo(it.logoRes, it.logoVisible)
                    }
                    ?.addTo(disposables)
            }

            // e() is called on the shared container, which holds every fragment's subscription,
            // not only those of the fragment passed in.
            override fun f(fm: FragmentManager, fragment: Fragment) {
                disposables.e()
            }
        }, false)

        actionButton.setOnClickListener {
            HapticFeedback.performFeedback()
            // Only pager position 1 shares the stopwatch. On other pages the button gives haptic
            // feedback only.
            if (viewPager.currentItem == 1)
                shareStopwatch()
        }
    }

    private fun setLogo(resId: Int, visible: Boolean) {
        actionButton.setImageResource(resId)
        // isInvisible hides the button while keeping its layout space.
        actionButton.isInvisible = !visible
    }

    private fun onVibrationToggled(v: View) {
        // The checked state is read from the clicked item after the click and stored as the
        // vibration setting.
        val enabled = (v as DrawerSwitchItem).isChecked()
        AppSettings.setVibrationEnabled(enabled)

        if (enabled) {
            // When enabled, the vibrator is started before performFeedback runs. When disabled, it
            // is stopped.
            HapticFeedback.vibrator.start()
            HapticFeedback.performFeedback()
        } else {
            HapticFeedback.vibrator.stop()
        }

        logEventWithParams("VibrationChange") {
            param("Enabled" to enabled)
        }
    }

    private fun openDrawer() {
        drawerLayout.d0(Gravity.START)
    }

    private fun sendFeedback() {
        val builder = FeedbackConfig.Builder()
        builder.withEmail(getString(R.string.feedback_email))
        // The feedback screen's theme is resolved from the current theme's attribute.
        builder.withTheme(resolveResourceId(R.attr.feedbackTheme))
        // Each addIssue call adds one preset issue string, in this order.
        builder.addIssue(R.string.feedback_no_sound)
        builder.addIssue(R.string.feedback_stopwatch_works_incorrectly)
        builder.addIssue(R.string.feedback_no_notifications)
        builder.addIssue(R.string.feedback_turn_off_timer)
        builder.addIssue(R.string.feedback_slowly_device)
        val config = builder.build()
        FeedbackActivity.start(this, config)
    }

    private fun openSoundScreen() {
        // The picked ringtone comes back through ringtoneLauncher's callback to applyRingtone.
        ringtoneLauncher.launch(Unit)
        logEvent("SoundScreenOpen")
    }

    private fun openThemesScreen() {
        // The when expression is exhaustive over AppTheme, so it maps the current theme to the
        // ThemeType passed in the input below.
        val theme = when (AppTheme.current()) {
            AppTheme.PlusLight -> ThemesActivity.ThemeType.PLUS_LIGHT
            AppTheme.PlusDark -> ThemesActivity.ThemeType.PLUS_DARK
            AppTheme.ModernLight -> ThemesActivity.ThemeType.MODERN_LIGHT
            AppTheme.ModernDark -> ThemesActivity.ThemeType.MODERN_DARK
        }

        val intent = ThemesActivity.Previews(
            R.drawable.theme_plus_light,
            R.drawable.theme_plus_dark,
            R.drawable.theme_modern_light,
            R.drawable.theme_modern_dark
        )
        val aliases = ThemesActivity.ScreenThemes(
            R.style.Theme_Timer_Themes_Light,
            R.style.Theme_Timer_Themes_Dark,
        )
        themeLauncher.launch(
            ThemesActivity.ThemeContract.Input(
                theme,
                intent,
                aliases,
                true,
                true
            )
        )
        logEvent("ThemesScreenOpen")
    }

    /**
     * Callers use these keys to build intents that make handleScrollToTimer scroll the timer list.
     */
    companion object {
        const val TIMER_ID_EXTRA = "TIMER_ID_EXTRA"
        const val SCROLL_TO_TIMER_EXTRA = "scroll_to_timer_extra"
    }
}
