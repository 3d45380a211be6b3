/*
 * Hosts the app's main screen. onCreate builds the layout, the drawer and the system-bar handling,
 * then lifecycle-bound coroutines collect MainViewModel flows and preference flows and apply them
 * to the views. goToDestination swaps fragments in R.id.fragment_container, and the drawer starts
 * locked whenever the back stack is not empty. Startup prompts are chained: a setup coroutine runs
 * at the first start, the notification-permission result signals promptChannel, and view-model
 * commands open the rating screen, a promo sheet or a survey. Consent updates refresh the drawer's
 * privacy item and schedule the survey check, and landscape hides the system bars on resume and
 * when focus comes back.
 */
package com.zenrolio.timerplus.ui.main

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.compat.AnalyticsLogger
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.timer.ui2.BatteryOptimizationViewModel
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem
import com.google.android.ump.UserMessagingPlatform
import command.Command
import command.ShowBatteryUsagePermissionCommand
import app.compat.BatteryOptimizationContract
import app.compat.BatteryOptResult
import app.promo.Promo
import app.timer.ui2.SlideDirection
import alarmsound.TimerEditFragment
import app.channels.applyInsetsPadding
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.timerplus.R
import com.google.android.ump.ConsentInformation
import config.FontLoader
import dagger.hilt.android.AndroidEntryPoint
import app.security.DebugMenu
import drawer.AppInfo
import drawer.LanviTecDrawerSetup
import inapp.InAppController
import inapp.InAppControllerImpl
import app.billing.StopwatchStateStore
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import navigation.NavigateCommand
import navigation.Navigator
import com.google.android.material.transition.MaterialSharedAxis
import app.purchase2.ActionCallback
import restart.TransitionType
import app.settings2.AlarmPreferences
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.advertising.execution.ProviderRegistry
import app.consent.ConsentManager
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    @Inject
    lateinit var preferences: Preferences
    @Inject
    lateinit var hapticFeedback: HapticFeedback
    @Inject
    lateinit var logger: EventLogger
    @Inject
    lateinit var inAppController: InAppController
    @Inject
    lateinit var lifecycleCallbacks: PromoDialogPresenter

    /**
     * Set by onContentChanged once setContentView has installed the layout. onBackPressed only
     * checks the drawer after that, so the lazy drawerLayout lookup never runs before the view
     * exists.
     */
    private var contentChanged = false

    /**
     * Activity-scoped view model, kept across configuration changes, which feeds the icon, drawer,
     * prompt and intent state used below.
     */
    val mainViewModel: MainViewModel by viewModels()

    // Scoped to the application's view model store
    val promoViewModel: BatteryOptimizationViewModel by ViewModelLazy(
        BatteryOptimizationViewModel::class,
        { (application as ViewModelStoreOwner).viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    /**
     * viewModels returns a Lazy, so this field holds a Lazy<Navigator> and callers read .value;
     * the Navigator is created on first access.
     */
    val settingsViewModel = viewModels<Navigator>()
    /**
     * Resolved on first use. requireViewById throws if it is called before setContentView, so
     * nothing earlier in onCreate may touch this field.
     */
    val drawerLayout: CrossPromotionDrawerLayout by lazy {
        ActivityCompat.requireViewById<CrossPromotionDrawerLayout>(this, R.id.drawer_layout)
    }
    /**
     * Like the other Lazy<View> fields below, this is looked up on the first .value and then
     * cached. Reading one before setContentView throws IllegalArgumentException.
     */
    val contentView: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.ad_main_layout) }
    val adContainer: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.ad_container) }
    val navigationView: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.navigation_view) }
    val nightModeItem: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.night_mode) }
    val rateItem: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.rate_item) }
    val privacyOptionsItem: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.privacy_options) }
    val optionView: Lazy<View> = lazy { ActivityCompat.requireViewById<View>(this, R.id.option_view) }
    var firstStart = true

    /**
     * Opens the survey screen with the config carried by ShowSurveyCommand and hands the result to
     * SurveyCompletedCallback. It is registered as a field because the result API requires
     * registration before the activity reaches STARTED.
     */
    private val surveyLauncher = registerForActivityResult(
        SurveyActivity.SurveyContract(),
        SurveyCompletedCallback()
    )

    // Asks the system to exempt the app from battery optimization; the answer is checked and logged.
    private val edgeToEdgeHelper = registerForActivityResult(BatteryOptimizationContract()) { StartupActionHandler(this, 0)(it) }
    /**
     * Its result goes to a StartupActionHandler built with 1, where the battery launcher above
     * uses 0.
     */
    private val systemBarsController = registerForActivityResult(ActivityResultContracts.RequestPermission()) { StartupActionHandler(this, 1)(it) }

    /**
     * Asks for POST_NOTIFICATIONS (API 33+); whatever the answer, the startup prompts go on.
     */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onNotificationPermissionHandled()
    }

    /**
     * The notification question is settled: the next startup prompt (rating, promo or survey) may
     * come.
     */
    fun onNotificationPermissionHandled() {
        // trySend does not suspend. If the channel cannot take the element right now, the signal
        // is dropped rather than queued.
        mainViewModel.promptChannel.trySend(Unit)
    }

    /**
     * Opens the screen of [command] over the main screen, sliding along its direction.
     */
    fun goToDestination(command: NavigateCommand) {
        // With a null direction no transitions are set, and the replace uses the defaults. The
        // enum ordinal is passed straight in as the MaterialSharedAxis axis, so SlideDirection's
        // order must match X = 0, Y = 1, Z = 2; a direction with ordinal 1 gives a vertical slide.
        command.direction?.let { direction ->
            val axis = direction.ordinal
            // The outgoing fragment gets the forward exit and the backward reenter, so popping the
            // back stack plays the same axis in reverse. Only views under R.id.content are
            // animated.
            supportFragmentManager.findFragmentById(R.id.fragment_container)?.apply {
                exitTransition = MaterialSharedAxis(axis, true).addTarget(R.id.content)
                reenterTransition = MaterialSharedAxis(axis, false).addTarget(R.id.content)
            }
            command.fragment.enterTransition = MaterialSharedAxis(axis, true).addTarget(R.id.content)
            command.fragment.returnTransition = MaterialSharedAxis(axis, false).addTarget(R.id.content)
        }
        // addToBackStack(null) lets Back pop to the previous screen, which is the path
        // onBackPressed takes when the back stack count is above zero.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, command.fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onStart() {
        super.onStart()
        // The setup (navigation, events, startup prompts) runs at the first start only; it clears
        // firstStart itself.
        if (firstStart) {
            lifecycleScope.launch { MainActivitySetup(this@MainActivity).invoke(Unit) }
        }
    }

    fun showInAppMessage(message: String) {
        inAppController.showPurchase(this, message)
    }

    /**
     * Performs the commands of the main view models (the battery-optimization prompt).
     */
    fun onHandleCommand(command: Command) {
        // This when is a statement, so commands of any other type match no branch and are ignored.
        when (command) {
            is ShowBatteryUsagePermissionCommand -> edgeToEdgeHelper.launch(command.context)
            // The startup prompts of SurveyPromptAction: the rating prompt and the promo sheet.
            is ShowRatingCommand -> openRating()
            is ShowPromoCommand -> lifecycleCallbacks.showPromo(this, command.promo) { onPromoAccepted(command.promo) }
            is ShowSurveyCommand -> surveyLauncher.launch(command.config)
        }
    }

    /**
     * The promo sheet's primary button: the battery sheet's "Allow" asks for the exemption; "Try it"
     * on a feature sheet opens the advanced timer form, where rounds, the colour label and progress
     * alerts are set.
     */
    private fun onPromoAccepted(promo: Promo) {
        when (promo) {
            // The request goes through the application-scoped promoViewModel and is tagged with
            // BatteryOptResult.PROMO.
            Promo.IGNORE_BATTERY_OPT -> promoViewModel.showPermissionPrompt(BatteryOptResult.PROMO)
            Promo.REPEATS, Promo.COLOR_LABELS, Promo.PROGRESS_ALERTS ->
                settingsViewModel.value.navigate(NavigateCommand(TimerEditFragment.createAdvanced(), SlideDirection.Y))
            Promo.NONE, Promo.SUBSCRIPTION -> Unit
        }
    }

    fun updatePrivacyOptionsVisibility() {
        val item = findViewById<DrawerTextItem>(R.id.privacy_options)
        if (item != null) {
            // Only REQUIRED shows the item; NOT_REQUIRED and UNKNOWN both hide it. When the view
            // is not in the layout, nothing happens.
            item.visibility = when (initScheduler.consentInfo.getPrivacyOptionsRequirementStatus()) {
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    fun updateThemeIcon() {
        // Returns quietly when the drawer item is missing. The icon follows batteryOptFlow: true
        // gives the filled icon tinted with mark_p, and false gives the outline icon with no tint.
        val item = findViewById<DrawerTextItem>(R.id.night_mode) ?: return
        val drawable: Drawable
        val tintList: ColorStateList?
        if (mainViewModel.batteryOptFlow.value) {
            // A missing drawable resource throws IllegalStateException instead of leaving a blank
            // icon.
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_batteryopt_fill)
                ?: throw IllegalStateException("Required value was null.")
            tintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.mark_p))
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.ic_batteryopt)
                ?: throw IllegalStateException("Required value was null.")
            tintList = null
        }
        item.apply {
            // Only the start drawable is replaced. Entries 1 to 3 of compoundDrawablesRelative are
            // passed back so the other drawables stay.
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3]
            )
        }
        // Setting a null tint list removes any tint left over from an earlier true state.
        TextViewCompat.setCompoundDrawableTintList(item, tintList)
    }

    /**
     * Does nothing when called on this activity. onCreate reaches the base version directly
     * through super.applySystemBarStyle().
     */
    override fun applySystemBarStyle() {
    }

    /**
     * Landscape shows the timers full-screen: the system bars hide and come back with a swipe.
     */
    private fun hideSystemBars() {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // Bars shown by a swipe are transient and hide again on their own. onResume and
        // onWindowFocusChanged call this again after other windows have taken focus.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    }

    /**
     * The drawer's privacy item: the consent SDK's privacy options form, then the item's
     * visibility follows the new state.
     */
    fun showPrivacyOptions() {
        // Does nothing unless the form is required, so a tap under any other status is ignored.
        if (initScheduler.consentInfo.getPrivacyOptionsRequirementStatus() ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        ) {
            // The callback runs once the form closes or fails, and the item's visibility is
            // refreshed in both cases.
            UserMessagingPlatform.showPrivacyOptionsForm(this) { formError ->
                if (formError != null) {
                    Analytics.logEvent(CustomEvent("GooglePrivacyFormErrorShow", EventParameter("error", formError.message)))
                } else {
                    // Ads are allowed unless a purpose consent is denied.
                    onAdsStateChanged(ConsentManager.isPurposeConsentGranted())
                    ProviderRegistry.configureFyberAdapters()
                }
                updatePrivacyOptionsVisibility()
            }
        }
    }

    /**
     * The drawer's more-apps item: the store's list of the maker's apps, as an intent to the store
     * app (nothing happens when no app can open it).
     */
    fun openMoreApps() {
        IntentActivityUtils.startActivitySafely(this, Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_store_url))))
    }

    /**
     * The drawer's feedback item: the feedback screen with the application's feedback config.
     */
    fun sendFeedback() {
        // The Application class must implement FeedbackConfigProvider, or this cast throws
        // ClassCastException.
        FeedbackActivity.start(this, (application as FeedbackConfigProvider).createFeedbackConfig())
    }

    /**
     * The drawer's rate item: the rating prompt with the app's rating config, whatever the prompt
     * rules say (the user asked for it).
     */
    fun openRating() {
        EmpowerRatingScreen.start(this, mainViewModel.ratingController.provider.createRatingConfig())
    }

    /**
     * The drawer's themes item: the themes screen over the main screen, logged as opened.
     */
    fun openThemes() {
        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch { ThemesScreenLogger(this@MainActivity)(Unit) }
    }

    override fun onBackPressed() {
        // The order matters. An open drawer is closed first, and only after that do the
        // empty-back-stack cases leave the activity.
        when {
            contentChanged && drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                drawerLayout.closeDrawer(GravityCompat.START)
            }
            // On API 29 with no fragment to pop, the activity finishes with finishAfterTransition
            // instead of the default back handling.
            Build.VERSION.SDK_INT == 29 && supportFragmentManager.getBackStackEntryCount() == 0 -> {
                finishAfterTransition()
            }
            supportFragmentManager.getBackStackEntryCount() == 0 -> {
                // runCatching swallows any exception from the default back handling at the root,
                // so Back then does nothing instead of crashing.
                runCatching {
                    super.onBackPressed()
                }
            }
            else -> super.onBackPressed()
        }
    }

    override fun onContentChanged() {
        // Marks that the layout is installed, which allows the drawer check in onBackPressed.
        contentChanged = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This extra is set when the app restarts itself, and the transition extra picks the entry
        // animation before super.onCreate. Ordinal 0 plays restart_enter, 1 fades in and out, and
        // 2 turns animations off; any other ordinal or a missing extra keeps the default.
        if (intent.getBooleanExtra("RESTART_HELPER_EXTRA_INNER_RESTART", false)) {
            val transitionType = intent.getSerializableExtra("RESTART_HELPER_OVERRIDE_ANIMATION") as TransitionType?
            if (transitionType != null) {
                when (transitionType.ordinal) {
                    0 -> overridePendingTransition(R.anim.restart_enter, 0)
                    1 -> overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    2 -> overridePendingTransition(0, 0)
                }
            }
        }

        // Registered before super.onCreate, so the listener is called when the context becomes
        // available during that call.
        addOnContextAvailableListener(ActivityContextListener(this, 1))

        // If the base onCreate throws, the stack trace is printed, the activity finishes and the
        // process is killed. The return stops the rest of onCreate from running on a half-built
        // activity.
        try {
            super.onCreate(savedInstanceState)
        } catch (ex: Throwable) {
            ex.printStackTrace()
            finish()
            Process.killProcess(Process.myPid())
            return
        }

        // With the debug menu on, launch extras switch features. Each disable extra defaults to
        // false, so its feature stays on unless the extra is true; displayDebugOnStart and
        // enablePRO stay off unless set. For example, disableAds=true sets adsEnabled to false.
        if (DebugMenu.isEnabled) {
            FontLoader.ratingEnabled = !intent.getBooleanExtra("disableRating", false)
            FontLoader.adsEnabled = !intent.getBooleanExtra("disableAds", false)
            FontLoader.subscriptionEnabled = !intent.getBooleanExtra("disableSubscription", false)
            FontLoader.dialogsEnabled = !intent.getBooleanExtra("disableDialogs", false)
            FontLoader.consentEnabled = !intent.getBooleanExtra("disableConsent", false)
            FontLoader.displayDebugOnStart = intent.getBooleanExtra("displayDebugOnStart", false)
            FontLoader.enablePro = intent.getBooleanExtra("enablePRO", false)
            FontLoader.surveyEnabled = !intent.getBooleanExtra("disableSurvey", false)
            // The cast throws ClassCastException if userTierProvider is of another type. The
            // sink's value is replaced with the result of loadProducts().
            val tierProvider = userTierProvider as StopwatchStateStore
            tierProvider.sink.value = tierProvider.loadProducts()
        }

        installSplashScreen().setKeepOnScreenCondition(ExactAlarmPermissionListener(this))

        super.applySystemBarStyle()
        setContentView(R.layout.activity_main)
        val content = ActivityCompat.requireViewById<View>(this, android.R.id.content)
        // The first child of android.R.id.content is the inflated activity_main root, and it gets
        // the inset padding. This step must come after setContentView.
        applyInsetsPadding((content as ViewGroup).getChildAt(0), InsetsPaddingHandler(0))

        // 0 and 1 are DrawerLayout's LOCK_MODE_UNLOCKED and LOCK_MODE_LOCKED_CLOSED. The drawer
        // can be swiped open only when the back stack is empty; after recreation with one pushed
        // screen, it starts locked closed.
        drawerLayout.setDrawerLockMode(
            if (supportFragmentManager.getBackStackEntryCount() == 0) 0 else 1
        )

        supportFragmentManager.addOnBackStackChangedListener(MainActivityHolder(this))

        // Drawer setup
        val layout = drawerLayout
        val isNotLandscape = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        val apps = listOf(
            AppInfo.FLASHLIGHT, AppInfo.MAGNIFIER, AppInfo.BLOCK_PUZZLE,
            AppInfo.SOUND_RECORDER, AppInfo.AUDIO_EDITOR, AppInfo.FRACTION,
            AppInfo.CALC_PLUS, AppInfo.MIRROR, AppInfo.WATER_SORT_PUZZLE
        )
        layout.m(isNotLandscape)
        // Child 1 must be empty before LanviTecDrawerSetup fills it. Any existing child makes
        // onCreate throw, so the drawer content is built only once.
        val container = layout.getChildAt(1) as ViewGroup
        if (container.childCount != 0) {
            throw IllegalStateException("Drawer container already has content")
        }
        // When the drawer has no lifecycle owner in its view tree, the setup is skipped.
        // launchWhenCreated runs it once that owner reaches CREATED.
        val drawerOwner = layout.findViewTreeLifecycleOwner()
        if (drawerOwner != null) {
            drawerOwner.lifecycleScope.launchWhenCreated {
                LanviTecDrawerSetup(layout, apps, container, this@MainActivity)()
            }
        }

        val viewModel = mainViewModel
        // flowOn moves only the upstream battery flow to the default dispatcher. onEach comes
        // after it, so updateThemeIcon runs in the collector's context, the main-thread
        // lifecycleScope, as view calls require.
        val stateUpdates = flow { emitAll(viewModel.batteryOptFlow) }
            .flowOn(viewModel.dispatchers.default)
            .onEach { updateThemeIcon() }
        // launchWhenStarted suspends collection while the activity is below STARTED and cancels it
        // on destroy, so icon and drawer updates are not applied while the activity is stopped.
        lifecycleScope.launchWhenStarted {
            stateUpdates.collect()
        }
        // The main screen's hamburger opens the drawer.
        lifecycleScope.launchWhenStarted {
            viewModel.drawerRequests.collect { drawerLayout.openDrawer(GravityCompat.START) }
        }

        // Keep screen on setup
        val keepScreenOnUpdates = (preferences as AlarmPreferences)
            .observeTarget("KEY_KEEP_SCREEN_ON")
            .onEach(keepScreenOnUpdater())
        // The injected Preferences must be an AlarmPreferences, or the cast above throws
        // ClassCastException. Each emitted keep-screen-on value goes through keepScreenOnUpdater
        // while the activity is started.
        lifecycleScope.launchWhenStarted(collectingBlock(keepScreenOnUpdates))

        // Volume control stream setup
        val alarmStreamUpdates = (preferences as AlarmPreferences)
            .observeTarget("KEY_ALARM_STREAM")
            .onEach(volumeStreamUpdater())
        // The alarm stream key follows the same pattern, with each value applied through
        // volumeStreamUpdater.
        lifecycleScope.launchWhenStarted(collectingBlock(alarmStreamUpdates))

        // Runs only on a fresh creation. After a configuration change the saved state is non-null,
        // so the intent is not posted again and AppOpen is not logged twice.
        if (savedInstanceState == null) {
            mainViewModel.dialogState.value = intent

            // Analytics
            val eventLogger = logger
            val context = applicationContext
            eventLogger.logEvent("AppOpen", ActionCallback(preferences, context))
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent to the running activity replaces dialogState's value, so the view model
        // handles it the same way as the launch intent.
        mainViewModel.dialogState.value = intent
    }

    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hiding again whenever focus returns in landscape restores the full-screen state after
        // other windows, such as dialogs, have held focus.
        if (hasFocus && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemBars()
        }
    }

    override fun onConsentUpdated() {
        super.onConsentUpdated()
        val viewModel = mainViewModel
        // viewModelScope outlives the activity across configuration changes, so a rotation does
        // not cancel the survey check. The privacy item is refreshed right away, without waiting
        // for that check.
        viewModel.viewModelScope.launch {
            viewModel.surveyState.handleSurveyNextStartPrompt()
        }
        updatePrivacyOptionsVisibility()
    }
}
