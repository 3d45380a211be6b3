/*
 * Runs a multi-step feedback screen whose stages are fragments hosted in one container, and ends
 * by mailing a report, opening the purchase or rating flow, or closing. The companion start method
 * picks the configuration and either opens a mail directly or launches the activity with that
 * configuration in its intent. The fragment-attach listener links each stage to three callbacks.
 * Stage selection sets selectedOption, the bottom button routes it through submitSelection, and a
 * confirmed message flows through onStageConfirmed into onTicketSend. Every exit path emits
 * FeedbackScreenClosedEvent once and sets a result.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.feedback.FeedbackReport
import app.feedback.IssuePreferences
import app.rating.ActivityViewHolder
import app.rating.AnimationController
import app.rating.LayoutHeightWatcher
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityFeedbackBinding
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfigProvider
import configuration.throwConfigurationMissing
import control.FeedbackActivityWindowHelper
import email.sendFeedbackEmail
import app.events.AppEvents
import events.DismissDialogsEvent
import insets.applyInsetsPadding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.analytics.Analytics
import app.consent.ConsentManager
import viewbinding.bindActivity
import viewbinding2.ActivityViewBindingFactory
import kotlin.concurrent.thread

class FeedbackActivity : ZenrolioActivity(R.layout.activity_feedback) {

    init {
        // The callbacks are set on every attach, including fragments the fragment manager restores
        // after recreation, because lambdas are not saved with fragment state. The properties are
        // read when the listener runs, after construction, so their later declaration does not
        // leave them null.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is FeedbackFragment) {
                fragment.onStageSelected = onStageSelected
                fragment.onStageConfirmed = onStageConfirmed
                fragment.onMessageReady = onMessageReady
            }
        }
    }

    /**
     * The launchers are registered as field initializers, so registration happens before the
     * activity is started, as the result API requires.
     */
    private val purchaseLauncher = registerForActivityResult(PurchaseActivity.ResultContract()) { isPurchaseSuccessful ->
        // PurchaseResultCallback's branch 0: the outcome is logged, and the screen stays open when
        // the purchase did not succeed.
        Analytics.logEvent(CustomEvent("RatingOpenPurchaseScreen", EventParameter("purchased", isPurchaseSuccessful)))
        if (isPurchaseSuccessful) {
            finish()
        }
    }

    /**
     * The screen closes after the rating flow, whatever result it returns.
     */
    private val ratingLauncher = registerForActivityResult(EmpowerRatingScreen.EmpowerRatingContract()) {
        finish()
    }

    // Binds to the first child of the activity's content view
    private val binding by bindActivity(
        ActivityViewBindingFactory(
            ActivityFeedbackBinding::class.java,
            { _: Activity ->
                (ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content)).getChildAt(0)
            }
        )::bind
    )

    /**
     * This holds a string resource id that also keys config.stages. The value -1 is the question
     * stage's key and means no option is chosen yet.
     */
    private var selectedOption = -1

    private var zdMessage = ""
    private var zdEmail = ""

    /**
     * The first read of this value is in onCreate, before super.onCreate. A missing or wrongly
     * typed extra goes to throwConfigurationMissing.
     */
    private val config by lazy {
        intent.getParcelableExtra<Parcelable>(KEY_CONFIG) as? FeedbackConfig ?: run {
            throwConfigurationMissing(FeedbackConfigProvider::class.java)
        }
    }

    private val windowHelper = FeedbackActivityWindowHelper()

    /**
     * The button text shows "send" when no further stage follows, that is for a single-stage
     * config or for id -1, and "next" otherwise.
     */
    private val onStageSelected: (Int) -> Unit = { id ->
        selectedOption = id
        binding.button.isEnabled = true
        // An issue (or "Other") is stored as reported, so the rating prompt stays away.
        if (config.stages[id] is IssueStage || id == R.string.Feedback_OtherIssuesTitle) {
            IssuePreferences().hasIssue = true
        }
        binding.button.text = getString(
            if (config.isSingleFeedbackStage || id == -1) {
                R.string.send
            } else {
                R.string.next
            }
        )
    }

    /**
     * The trim predicate removes every character up to a space, control characters included, from
     * both ends.
     */
    private val onStageConfirmed: (String, String) -> Unit = { message, email ->
        zdMessage = message.trim { it <= ' ' }
        zdEmail = email
        onTicketSend(zdMessage)
    }

    private val onMessageReady: (Boolean) -> Unit = { isReady ->
        binding.button.isEnabled = isReady
    }

    private fun submitSelection() {
        // On a stage that takes the message, the button sends it (the stage reports it through
        // onStageConfirmed).
        val currentStage = supportFragmentManager.findFragmentById(R.id.content) as? FeedbackFragment
        // The message stage is checked first. Its button press must confirm the message instead of
        // acting on the option chosen on the earlier stage.
        if (currentStage != null && currentStage.takesMessage) {
            currentStage.confirm()
            return
        }
        when (selectedOption) {
            R.string.on_back_item -> finish()

            R.string.upgrade_item -> purchaseLauncher.launch(config.purchaseConfig)

            // The rating flow reuses the app's rating config. It forces showAlways and
            // fiveStarOnly, and it takes the dark-theme setting from this screen's config.
            R.string.leave_rating_stars -> {
                val ratingConfig = (application as RatingConfigProvider).getRatingConfig()

                ratingLauncher.launch(
                    RatingConfig(
                        storeIntent = ratingConfig.storeIntent,
                        styleResId = ratingConfig.styleResId,
                        purchaseInput = ratingConfig.purchaseInput,
                        showAlways = true,
                        emailParams = ratingConfig.emailParams,
                        minRatingToRedirectToStore = ratingConfig.minRatingToRedirectToStore,
                        fiveStarOnly = true,
                        isDarkTheme = config.isDarkTheme,
                        forcePortraitOrientation = ratingConfig.forcePortraitOrientation,
                        isVibrationEnabled = ratingConfig.isVibrationEnabled,
                        isSoundEnabled = ratingConfig.isSoundEnabled,
                        openEmailDirectly = ratingConfig.openEmailDirectly,
                        persistenceScope = ratingConfig.persistenceScope,
                        bottomSheetLayout = ratingConfig.bottomSheetLayout,
                        algorithmParams = ratingConfig.algorithmParams,
                        startOnThirdSession = ratingConfig.startOnThirdSession,
                        showCloseButton = ratingConfig.showCloseButton,
                        showImage = ratingConfig.showImage,
                        showDescription = ratingConfig.showDescription,
                        showTip = ratingConfig.showTip,
                        ratingLevelsConfig = ratingConfig.ratingLevelsConfig,
                        secondaryButtonTextResId = ratingConfig.secondaryButtonTextResId
                    )
                )
            }

            else -> {
                // A rating of -1 means no rating was given, so no rating event is logged.
                if (config.rating != -1) {
                    Analytics.logEvent(CustomEvent("RatingWriteFeedbackShow", EventParameter.of(config.rating, "rating")))
                }
                // The chosen option's stage goes on the back stack, so Back returns to the
                // question stage. The button stays disabled until onMessageReady reports a ready
                // message.
                showStage(
                    FeedbackFragment.newInstance(config.stages.getValue(selectedOption) as TitledStage, config.sendToZendesk),
                    isSingleFeedbackStage = false
                )
                binding.button.isEnabled = false
            }
        }
    }

    /**
     * The first stage is left off the back stack, so Back from it leaves the activity.
     * allowStateLoss = false makes a commit after the state is saved throw instead of being
     * dropped.
     */
    private fun showStage(fragment: FeedbackFragment, isSingleFeedbackStage: Boolean) {
        supportFragmentManager.commit(allowStateLoss = false) {
            if (!isSingleFeedbackStage) addToBackStack(null)
            replace(R.id.content, fragment)
        }
    }

    override fun onBackPressed() {
        binding.button.isEnabled = false

        // Focus may be null, so the content view is used to reach the insets controller that hides
        // the keyboard.
        val view = currentFocus ?: ActivityCompat.requireViewById<View>(this, android.R.id.content)
        WindowCompat.getInsetsController(window, view).hide(WindowInsetsCompat.Type.ime())

        // An empty back stack means this Back press leaves the screen. super then calls the
        // overridden finish, which emits the closed event.
        if (supportFragmentManager.backStackEntryCount == 0) {
            AppEvents.emit(FeedbackBackPressedEvent)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode and theme are set before super.onCreate, so the first inflation uses
        // them. A null isDarkTheme leaves the night mode unchanged.
        config.isDarkTheme?.let { delegate.setLocalNightMode(if (it) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO) }
        setTheme(config.theme)
        if (config.forcePortraitOrientation || config.sendToZendesk) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        // This check skips recreation, so the displayed event fires once per real opening.
        if (savedInstanceState == null) {
            AppEvents.emit(FeedbackScreenDisplayedEvent)
        }
        windowHelper.onFragmentAttached(this, config.isVibrationEnabled, config.isSoundEnabled)
        binding.button.setOnClickListener { submitSelection() }
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.root.applyInsetsPadding {
            navBar = true
        }
        // After recreation the fragment manager restores the stage, so a new initial stage is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            val fragment = if (config.isSingleFeedbackStage) {
                val feedbackStage = config.stages.values.first() as TitledStage
                FeedbackFragment.newInstance(feedbackStage, config.sendToZendesk)
            } else {
                val feedbackStage = config.stages.getValue(-1) as QuestionStage
                // Options are dropped when they cannot apply. For example, with purchaseConfig
                // null, rating 4 and withBackToAppItem false, the upgrade, rating and back items
                // are all removed.
                val questionTextItems = feedbackStage.questionTextItemsRes.filter { textRes ->
                    (textRes != R.string.upgrade_item || config.purchaseConfig != null) &&
                            (textRes != R.string.leave_rating_stars || config.rating == -1) &&
                            (textRes != R.string.on_back_item || config.withBackToAppItem)
                }
                val questionStage = QuestionStage(feedbackStage.stageTitleRes, questionTextItems)
                FeedbackFragment.newInstance(questionStage, config.sendToZendesk)
            }
            showStage(fragment, true)
        }

        // Watch the window's layout height while its decor view is attached
        val decorView = window.decorView as ViewGroup
        val contentView = ViewCompat.requireViewById<ViewGroup>(decorView, android.R.id.content)
        // The root view is taken as the content view's grandparent, which ActivityViewHolder
        // receives next to the decor and content views.
        val rootView = (contentView.parent as ViewGroup).parent as ViewGroup
        val viewHolder = ActivityViewHolder(decorView, rootView, contentView)
        // On each pre-draw the watcher may request a new layout of the resizable layout.
        val heightWatcher = LayoutHeightWatcher(viewHolder) { viewHolder.resizableLayout.requestLayout() }
        val watchedView = viewHolder.nonResizableLayout
        watchedView.viewTreeObserver.addOnPreDrawListener(heightWatcher)
        watchedView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}
            override fun onViewDetachedFromWindow(view: View) {
                // The listener is removed on detach, so it is not left on the tree observer after
                // the window goes away.
                viewHolder.nonResizableLayout.viewTreeObserver.removeOnPreDrawListener(heightWatcher)
            }
        })
        watchedView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}
            override fun onViewDetachedFromWindow(view: View) {
                // The shared animator is cancelled on detach, so it does not keep running after
                // the screen is gone.
                AnimationController.animator.cancel()
            }
        })
    }

    private fun onTicketSend(message: String) {
        // Without purpose consent no report is sent, and the user only sees a popup.
        if (!ConsentManager.isPurposeConsentGranted()) {
            showPopup(R.string.consent_missing)
            return
        }

        // The progress layout is shown here and hidden again on the UI thread, whatever the
        // outcome.
        binding.layout.visibility = View.VISIBLE

        // Sending runs off the main thread. The outcome is passed back through runOnUiThread
        // because views may only be touched on the main thread.
        thread {
            var isSent = false
            try {
                sendZendeskTicket(config, message, zdEmail)
                isSent = true
            } catch (e: Exception) {
                // The failure is reported to the user below
            }
            runOnUiThread {
                binding.layout.visibility = View.GONE
                if (isSent) {
                    AppEvents.emit(FeedbackScreenClosedEvent)
                    setResult(RESULT_OK, Intent().apply {
                        putExtra("zendesk_ticket_sent", true)
                        putExtra("zendesk_with_email", zdEmail.isNotBlank())
                    })
                    // This calls super.finish instead of the override. The override would emit the
                    // closed event a second time and replace this result with one that has no
                    // extras.
                    super.finish()
                } else {
                    binding.layout.visibility = View.GONE
                    showPopup(R.string.unknown_error_message)
                }
            }
        }
    }

    /**
     * Sends the message with its report. There is no ticket service in this build, so the report
     * goes out the way the app's own mail does: a mail to the app's address, with the report as
     * its body (sendToZendesk stays off in the app's config).
     */
    private fun sendZendeskTicket(config: FeedbackConfig, message: String, email: String) {
        // When the email is blank it becomes null, so the report carries no contact address.
        val report = FeedbackReport(
            this,
            stringRes = selectedOption,
            messageBody = message,
            tags = config.emailParams,
            resultId = config.rating,
            email = email.takeIf { it.isNotBlank() }
        )
        // The subject combines the install id and version name, for example "abc123-2.4.0".
        val subject = "${report.installId}-${report.versionName}"
        sendFeedbackEmail(this, config.appEmail, subject, report.formatReport())
    }

    private fun showPopup(x: Int) {
        // The popup is not focusable, so taps and keys still reach the activity under it.
        val window = PopupWindow(
            LayoutInflater.from(this).inflate(
                R.layout.ticket_sent,
                null,
            ).apply {
                ViewCompat.requireViewById<TextView>(this, R.id.text).text =
                    getString(x)
            },
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            false,
        ).apply {
            animationStyle = android.R.style.Animation_Dialog
        }
        // Showing the popup is deferred to the decor view's queue so the window exists before
        // showAtLocation uses binding.root's token.
        this.window.decorView.post {
            // The y offset lifts the popup above the bottom panel. For example, a 200 px panel and
            // a 96 px button place it 248 px above the bottom.
            window.showAtLocation(
                binding.root,
                Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM,
                0,
                binding.bottomPanel.height + (binding.button.height)/2
            )
        }
        // The popup closes itself after 4000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            window.dismiss()
        }, 4000)
    }

    /**
     * A DismissDialogsEvent on the shared command flow closes the screen. The empty catch ends
     * collection on an error instead of crashing, and lifecycleScope stops collection when the
     * activity is destroyed.
     */
    fun observeViewModel() {
        AppEvents.commands
            .filterIsInstance<DismissDialogsEvent>()
            .onEach { finish() }
            .catch { }
            .launchIn(lifecycleScope)
    }

    /**
     * Toolbar navigation, Back past the first stage, the purchase and rating results and dismiss
     * commands all exit here with RESULT_OK and no extras.
     */
    override fun finish() {
        AppEvents.emit(FeedbackScreenClosedEvent)
        setResult(RESULT_OK)
        super.finish()
    }

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"

        /**
         * A passed config takes priority. Otherwise the application must implement
         * FeedbackConfigProvider, and a failed cast or a thrown exception becomes
         * throwConfigurationMissing.
         */
        fun start(activity: Activity, config: FeedbackConfig?) {
            val feedbackConfig = runCatching {
                config ?: (ZenrolioApplication.getInstance() as FeedbackConfigProvider).createFeedbackConfig()
            }.getOrElse {
                throwConfigurationMissing(FeedbackConfigProvider::class.java)
            }

            // With openEmailDirectly, the mail is composed right away without a selected option or
            // message, and the activity is never started.
            if (feedbackConfig.openEmailDirectly) {
                val report = FeedbackReport(
                    activity,
                    tags = feedbackConfig.emailParams,
                    resultId = feedbackConfig.rating
                )
                val subject = "${report.installId}-${report.versionName}"
                val body = report.formatReport()

                sendFeedbackEmail(activity, feedbackConfig.appEmail, subject, body)
            } else {
                val intent = Intent(activity, FeedbackActivity::class.java)
                intent.putExtra(KEY_CONFIG, feedbackConfig)
                activity.startActivityForResult(intent, 5917, null)
            }

            // A rating of -1 logs a plain open event. Any other value is logged as the rating that
            // led to the issue question.
            with (feedbackConfig.rating) {
                when {
                    this == -1 -> {
                        Analytics.logEvent(CustomEvent("FeedbackScreenOpen"))
                    }

                    else -> {
                        Analytics.logEvent(CustomEvent("RatingSelectIssueShow", EventParameter.of(this, "rating")))
                    }
                }
            }
        }
    }
}
