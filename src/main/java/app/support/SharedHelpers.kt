/*
 * Static helpers shared across the app sit in one companion: session strings (app name, device,
 * session, user, token) kept in mutable static fields with getters, a permission check that also
 * consults the matching app op, labels for a timer's current phase, subscription plan lookup,
 * analytics events for ads, building and filling subscription feature lists, activity-result
 * launchers, queued vibrations, and a large group of JSON serialization helpers. The only other
 * state is mainThread, which checkMainThread fills on first use. The JSON helpers chain together:
 * createJsonDecodingException shortens the input with truncateSequence and then adds an offset
 * prefix through createUnexpectedTokenException. The descriptor builders validate the serial name
 * before running the caller's builder block. inflateFeaturesLayout creates item views that
 * bindFeatures later fills by position.
 */
package app.support

import Ca.G0
import Ca.x0
import Ea.F_2
import Ea.V_2
import Ea.W_2
import android.app.AppOpsManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.PreferenceManager
import ads.banner.AdProviderEvent
import ads.banner.AdProviderTimedEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import app.analytics.events.SimpleEvent
import app.analytics.factory.EventFactory
import app.appopen.AppOpenAdListener
import app.carousel.SubscriptionUiState
import app.carousel.UserReviewsCarousel
import app.compat.BatteryOptimizationContract
import app.compat.CallbackAdapter
import app.compat.DurationVibrateTask
import app.compat.ForwardingResultContract
import app.compat.VibrationAmplitude
import app.compat.VibrationController
import app.compat.VibrationControllerImpl
import app.compat.WaveformVibrateTask
import app.feedback.FeaturedSubscriptionType
import subscription.PlanIndex
import app.fonts.FontLoader
import app.indicator.CountIndicator
import app.indicator.FinishedIndicator
import app.indicator.IdleIndicator
import app.indicator.Indicator
import app.indicator.PausedIndicator
import app.indicator.ProgressIndicator
import app.indicator.RunningIndicator
import platform.PlatformSpecific
import logging.LogLevel
import logging.LoggerFactory
import app.phase.PhaseIndicators
import app.promotion.SubscriptionPlan
import app.resources.ThemeAttributes
import app.timer6.ScreenModel
import app.text.FontFamily
import app.timer5.TimerModel
import app.util.MiscUtils
import com.zenrolio.foundation.android.ApplicationInstance
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.userinteraction.TextValueFormatter
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeFeaturesBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ItemFeatureBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView
import com.zenrolio.foundation.android.userinteraction.utils.ConfigurationMissingException
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.main.StartupActionHandler
import kotlin.NoWhenBranchMatchedException
import kotlinx.serialization.json.internal.JsonDecodingException
import kotlinx.serialization.json.internal.JsonEncodingException
import na.D_2
import na.H_2

/**
 * The class is abstract and implements AppOpenAdListener, yet every helper lives in the companion,
 * so callers use them statically without an instance.
 */
abstract class SharedHelpers : AppOpenAdListener {
    companion object {
        /**
         * These start as null until something assigns them; setAppName writes appName, and the
         * getters at the end of the companion return the fields exactly as stored.
         */
        @JvmField
        var appName: String? = null
        @JvmField
        var deviceId: String? = null
        @JvmField
        var sessionId: String? = null
        @JvmField
        var userId: String? = null
        @JvmField
        var token: String? = null
        /**
         * checkMainThread fills this lazily and then compares it by identity with the calling
         * thread.
         */
        @JvmField
        var mainThread: Thread? = null

        /**
         * Returns 0 if the permission is granted, -1 if it is denied and -2 if its app op is denied.
         */
        @JvmStatic
        fun checkPermissionOp(context: Context, permission: String): Int {
            // This process's own pid and uid are checked, so the answer is about this app itself
            // rather than about a binder caller.
            val myPid: Int = android.os.Process.myPid()
            val myUid: Int = android.os.Process.myUid()
            var packageName: String? = context.getPackageName()

            // -1 is the denied result of Context.checkPermission, so a plain permission denial
            // returns here before any app op is looked at.
            if (context.checkPermission(permission, myPid, myUid) == -1) {
                return -1
            }
            // When this is non-null, it is the op name that every later op check receives.
            val opFromPermission: String? = J.m_2.d(permission)
            if (opFromPermission == null) {
                // Not restricted by any app op
                return 0
            }
            // If the context reports no package name, the first package listed for this uid is
            // used instead; when no package is listed at all, the permission is reported as denied
            // (-1).
            if (packageName == null) {
                val packagesForUid: Array<String>? = context.getPackageManager()
                    .getPackagesForUid(myUid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }

            // uid comes from the same call as myUid, so the first half of the condition holds, and
            // the branch depends only on the test over the context's package name and the chosen
            // package.
            val uid: Int = android.os.Process.myUid()
            val contextPackageName: String = context.getPackageName()
            var checkResult: Int
            if (uid == myUid && W.c_2.a(contextPackageName, packageName)) {
                // On API 29 and above, the op is checked first for Binder.getCallingUid() with the
                // package, and then for this process's uid only if that first check returned 0, so
                // a nonzero result from either check ends up in checkResult.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOps: AppOpsManager = J.n_2.c(context)
                    checkResult = J.n_2.a(
                        appOps, opFromPermission,
                        Binder.getCallingUid(), packageName
                    )
                    if (checkResult == 0) {
                        checkResult = J.n_2.a(appOps, opFromPermission, myUid, J.n_2.b(context))
                    }
                } else {
                    // Below API 29, and in the outer else branch, one op check against the chosen
                    // package decides the result.
                    checkResult = J.m_2.c(
                        J.m_2.a(context, AppOpsManager::class.java), opFromPermission, packageName
                    )
                }
            } else {
                checkResult = J.m_2.c(
                    J.m_2.a(context, AppOpsManager::class.java), opFromPermission, packageName
                )
            }
            // Every nonzero op result collapses to -2; for example, an op check returning 1 yields
            // -2, while 0 keeps the overall result at granted (0).
            return if (checkResult != 0) -2 else 0
        }

        @JvmStatic
        fun getDeviceId(): String? = Companion.deviceId

        @JvmStatic
        fun getToken(): String? = Companion.token

        @JvmStatic
        fun getSessionId(): String? = Companion.sessionId

        /**
         * A plain timer gets just its name; any other timer gets a localized phase label plus the
         * name, such as "<round title> 2/5, <name>" for a progress indicator at round 2 of 5.
         */
        @JvmStatic
        fun describePhase(timer: TimerModel, context: Context, currentPhase: ScreenModel): String {
            val timerName: String = timer.name
            // The shortcut applies only when both warm-up and cool-down fail the la.c_2.m test and
            // there is at most one round; if either length passes that test, or there are two or
            // more rounds, the method goes on to build a phase label.
            if (!la.c_2.m(timer.warmUpLength)
                && !la.c_2.m(timer.cooldownLength)
                && timer.rounds <= 1) {
                return timerName
            }
            // The indicator's runtime subtype selects the label, and the checks run in the order
            // idle, paused, progress, finished.
            val indicator: Indicator = PhaseIndicators.indicatorFor(currentPhase, timer)
            val phaseType: String
            if (indicator is IdleIndicator) {
                phaseType = context.getString(2132017236)
            } else if (indicator is PausedIndicator) {
                phaseType = context.getString(2132017663)
            } else if (indicator is ProgressIndicator) {
                // A progress label joins the round title, a space, the current round, a slash and
                // the total, for example "<title> 3/8".
                val roundTitle: String = context.getString(2132017659)
                phaseType = StringBuilder(roundTitle).append(" ").append(
                        indicator.current).append("/").append(
                        indicator.total)
                    .toString()
            } else if (indicator is FinishedIndicator) {
                phaseType = context.getString(2132017956)
            } else {
                // Count and running indicators throw IllegalStateException and any other subtype
                // throws NoWhenBranchMatchedException, so callers must pass only phases that map
                // to idle, paused, progress or finished.
                if (indicator is CountIndicator || indicator is RunningIndicator) {
                    throw IllegalStateException("Should not happen!")
                }
                throw NoWhenBranchMatchedException()
            }
            return "$phaseType, $timerName"
        }

        @JvmStatic
        fun getByIndex(state: SubscriptionUiState, selectedPlanIndex: PlanIndex): SubscriptionPlan? {
            // Ordinals 0, 1 and 2 map to the first, second and third plan, and the plan is
            // returned as stored, so the result may be null; a PlanIndex with a higher ordinal
            // throws.
            return when (selectedPlanIndex.ordinal) {
                0 -> state.firstPlan
                1 -> state.secondPlan
                2 -> state.thirdPlan
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * The lookup uses the state's own selectedPlanIndex, so changing the selection only
         * requires updating that field.
         */
        @JvmStatic
        fun SubscriptionUiState.getSelectedPlan(): SubscriptionPlan? = Companion.getByIndex(this, selectedPlanIndex)

        @JvmStatic
        fun setAppName(appName: String?) {
            Companion.appName = appName
        }

        @JvmStatic
        fun throwTrailingCommaInValue(lexer: Ea.a_2, entity: String) {
            // lexer.q receives lexer.a minus one as its position argument, together with this
            // message and a hint on enabling allowTrailingCommas.
            val message = ("Trailing comma before the end of JSON $entity")
            lexer.q(
                lexer.a - 1, message,
                ("Trailing commas are non-complaint JSON and not allowed by default." + " Use 'allowTrailingCommas = true' in 'Json {}' builder to support them."))
        }

        @JvmStatic
        fun throwTrailingCommaInObject(lexer: Ea.a_2) {
            // This fills the entity word with "object", so the message reads "Trailing comma
            // before the end of JSON object".
            throwTrailingCommaInValue(lexer, "object")
        }

        @JvmStatic
        fun isPurposeConsentGranted(): Boolean {
            // The consent string is read from the default shared preferences of the application
            // instance; when the key is missing, the default "empty" contains no '0' and so counts
            // as granted.
            val consentString: String? = PreferenceManager.getDefaultSharedPreferences(
                    ApplicationInstance.get()
                ).getString("IABTCF_PurposeConsents", "empty")
            // A '0' anywhere means not granted; for example, "1101" returns false and "111"
            // returns true.
            return consentString != null && !consentString.contains('0')
        }

        @JvmStatic
        fun checkDescriptor(descriptor: Aa.q_2) {
            // Nothing to check.
        }

        @JvmStatic
        fun putWindowToken(bundle: Bundle, binder: IBinder) {
            S.e_2.b(bundle, "KEY_WINDOW_TOKEN", binder)
        }

        @JvmStatic
        fun bindFeatures(layout: LinearLayout, features: MutableList<Feature>) {
            // The include root is bound first, then each feature is bound onto a child of the same
            // layout.
            IncludeFeaturesBinding.bind(layout)
            // The i-th feature goes into the i-th child of layout, so the layout must already hold
            // one item view per feature in the same order; if there are fewer children than
            // features, binding the null child fails, and extra children are left untouched.
            for ((index, value) in features.withIndex()) {
                val binding: ItemFeatureBinding = ItemFeatureBinding.bind(
                        layout.getChildAt(index)
                    )
                binding.icon.setImageResource(value.imageResId)
                val titleView: NoEmojiSupportTextView = binding.title
                TextValueFormatter.applyText(titleView, value.title)
                val summaryView: NoEmojiSupportTextView = binding.summary
                TextValueFormatter.applyText(summaryView, value.summary)
            }
        }

        @JvmStatic
        fun createBannerLoadEvent(adUnitId: String, provider: String, time: Long): SimpleEvent {
            // AdProviderTimedEvent receives provider before adUnitId, which is the reverse of this
            // method's parameter order.
            return EventFactory.create("BannerAdsLoad", AdProviderTimedEvent(provider, adUnitId, time))
        }

        @JvmStatic
        fun createBannerDisplayEvent(time: Long, adUnitId: String, provider: String, extra: String?): SimpleEvent {
            // AdProviderEvent receives time first, then provider, adUnitId and the optional extra,
            // which differs from this method's parameter order.
            return EventFactory.create("BannerAdsDisplay", AdProviderEvent(time, provider, adUnitId, extra))
        }

        @JvmStatic
        fun createFirstBannerLoadEvent(time: Long, enabled: Boolean): SimpleEvent {
            // The event carries both the range label that DurationRanges derives from
            // MediumDurationRange and the raw time, together with the enabled flag.
            val timeRange: String = DurationRanges.getLabel(time, MediumDurationRange::class.java)
            return SimpleEvent(
                "FirstBannerAdsLoadTime", arrayOf(
                    EventParameter("timeRange", timeRange),
                    EventParameter("time", time), EventParameter("enabled", enabled)
                )
            )
        }

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent) {
            // Any Throwable, including a missing target activity, is logged twice, once through a
            // LoggerFactory logger tagged IntentActivityUtils at Info level and once as an error
            // through the platform logger, and is then swallowed, so the caller gets no failure
            // signal.
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                LoggerFactory.create("IntentActivityUtils", LogLevel.Info).log(
                        "Failed to start intent", e)
                PlatformSpecific.getInstance().getLogger().error("Failed to start intent", e)
            }
        }

        @JvmStatic
        fun createAdsLoadEvent(provider: String, adType: String, isPoststitial: Boolean): SimpleEvent {
            var eventName: String
            // The isPoststitial flag picks the event name, and the adType value goes through D_2.E
            // before it becomes the "type" parameter.
            if (isPoststitial) {
                eventName = "PoststitialAdsLoad"
            } else {
                eventName = "InterstitialAdsLoad"
            }
            return SimpleEvent(eventName, arrayOf(EventParameter("provider", provider), EventParameter("type", D_2.E(adType))))
        }

        @JvmStatic
        fun inflateFeaturesLayout(layout: LinearLayout, i: Int): LinearLayout {
            val inflater: LayoutInflater = LayoutInflater.from(layout.getContext())
            // The view is inflated with attachToRoot false and then added by hand, which makes it
            // the last child of layout.
            val root: View = inflater.inflate(2131624047, layout, false)
            layout.addView(root)
            val binding: IncludeFeaturesBinding = IncludeFeaturesBinding.bind(
                    root)
            // i is the number of item views to add; with 0, the empty rootLayout is returned and
            // no typeface is resolved.
            if (i != 0) {
                val context: Context = layout.getContext()
                val context2: Context = layout.getContext()
                // The label typeface is resolved from the subscriptionItemLabel_typeface theme
                // attribute and combined with the default family once, outside the loop, and then
                // reused for every item.
                val labelTypeface: Typeface = ThemeAttributes.resolveTypeface(context2, app.design.R.attr.subscriptionItemLabel_typeface)
                val typeface: Typeface = FontLoader.createTypeface(context, labelTypeface, FontFamily.DEFAULT)
                for (j in 0 until i) {
                    val inflaterFeature: LayoutInflater = LayoutInflater.from(layout.getContext())
                    // Each item is inflated against rootLayout and appended, so after the loop
                    // rootLayout holds i item views in order, ready to be filled by position.
                    val rootFeature: View = inflaterFeature.inflate(
                            2131624052, binding.rootLayout, false
                        )
                    binding.rootLayout.addView(rootFeature)

                    // apply typeface to label text
                    val featureBinding: ItemFeatureBinding = ItemFeatureBinding.bind(
                            rootFeature)
                    val titleView: NoEmojiSupportTextView = featureBinding.title
                    // Only the title gets the theme typeface; the summary keeps the typeface from
                    // its layout.
                    titleView.setTypeface(typeface)
                }
            }
            val result: LinearLayout = binding.rootLayout
            return result
        }

        @JvmStatic
        fun addFeaturesSection(layout: LinearLayout, type: SubscriptionType) {
            // Only a FeaturedSubscriptionType can supply features; any other type, or a featured
            // type whose getFeatures returns null, takes the else branch and only adds a spacer.
            val includedSubscription: FeaturedSubscriptionType? = type as? FeaturedSubscriptionType
            val features: List<Feature>? = includedSubscription?.getFeatures()
            if (features != null) {

                // add space above
                val item = Space(layout.getContext())
                // The spacer of height MiscUtils.toPixels(12f, 1) goes above the carousel and
                // spans the full width.
                val verticalMargin: Int = MiscUtils.toPixels(12f, 1)
                layout.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, verticalMargin))

                // create features carousel
                val carousel: UserReviewsCarousel = UserReviewsCarousel(
                        layout.getContext(), features)

                // create params
                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)

                // features can be non-null only when the cast succeeded, so includedSubscription
                // is non-null at the !!; compact types get no vertical margins, while the others
                // get toPixels(16f, 1) above and below.
                if (!includedSubscription!!.isCompact()) {
                    params.topMargin = MiscUtils.toPixels(16f, 1)
                    params.bottomMargin = MiscUtils.toPixels(16f, 1)
                }

                // add carousel
                layout.addView(carousel, params)
            } else {
                // add space below
                val item = Space(layout.getContext())
                // With no features, a spacer of height toPixels(16f, 1) is the only view added.
                val spaceHeight: Int = MiscUtils.toPixels(16f, 1)
                layout.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight))
            }
        }

        @JvmStatic
        fun bindActivityResultForStartup(activity: MainActivity, callback: StartupActionHandler): ActivityResultLauncher<*> {
            val callbackWrapper = CallbackAdapter(callback)
            // registerForActivityResult must run before the activity reaches STARTED, because
            // AndroidX throws IllegalStateException for a later registration, so this belongs in
            // early setup.
            return activity.registerForActivityResult(
                ForwardingResultContract(e.c_2()),
                callbackWrapper)
        }

        @JvmStatic
        fun registerActivityResult(
            activity: ZenrolioActivity,
            callback: Function1<Any?, Unit>,
        ): ActivityResultLauncher<*> {
            // The same timing rule applies here; CallbackAdapter wraps the function so the
            // launcher can deliver the BatteryOptimizationContract result to it.
            return activity.registerForActivityResult(
                BatteryOptimizationContract(),
                CallbackAdapter(callback))
        }

        @JvmStatic
        fun decodePolymorphic(json: Da.b_2, discriminator: String, element: Da.w_2, deserializer: ya.b_2): Any? {
            // The decoder is built over the given element with the discriminator and the
            // deserializer's own descriptor, and the deserializer then runs through decoder.u.
            val decoder: F_2 = F_2(json, element, discriminator,
                    deserializer.descriptor)
            return decoder.u(deserializer)
        }

        @JvmStatic
        fun createNonFiniteValueException(value: Number, output: String): JsonEncodingException {
            // Passing -1 to truncateSequence keeps only the tail of long output; for example, 250
            // characters of output become "....." followed by the last 60.
            return JsonEncodingException(
                ("Unexpected special floating-point value " + value) +
                        ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
                        truncateSequence(output, -1))
        }

        @JvmStatic
        fun nonFiniteValueMessage(value: Number, key: String, output: String): String {
            // The text matches createNonFiniteValueException except that the key follows the
            // value, and it is returned as a String rather than wrapped in an exception.
            return ("Unexpected special floating-point value " + value) +
                    " with key " + key +
                    ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " +
                    truncateSequence(output, -1)
        }

        @JvmStatic
        fun throwNonFiniteValue(lexer: Ea.a_2, result: Number) {
            // Unlike the two builders above, this one takes no output text and goes straight to
            // Ea.a_2.r with the lexer, the message and the hint.
            Ea.a_2.r(lexer, "Unexpected special floating-point value $result. By default, non-finite floating point values are prohibited because they do not conform JSON specification", 0,
                "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'", 2)
        }

        /**
         * Shortens long input to the 30 characters around [i], or to its last 60 characters when [i] is -1.
         */
        @JvmStatic
        fun truncateSequence(sequence: CharSequence, i: Int): CharSequence {
            // Input shorter than 200 characters is returned unchanged, whatever i is.
            if (sequence.length >= 200) {
                if (i != -1) {
                    // The window is [i-30, i+30), clipped to the sequence, and "....." marks each
                    // side that was cut; for example, with length 300 and i = 100, the window is
                    // 70..130 and the result is "....." + 60 chars + ".....", while i = 10 gives
                    // no prefix and starts at 0.
                    val start = i - 30
                    val end = i + 30
                    val startPrefix: String = if (start <= 0) "" else "....."
                    val endSuffix: String = if (end >= sequence.length) "" else "....."
                    val builder = StringBuilder(startPrefix)
                    val from: Int = if (start < 0) 0 else start
                    val length: Int = sequence.length
                    return builder.append(sequence.subSequence(from, if (end > length) length else end).toString())
                        .append(endSuffix)
                        .toString()
                }
                // With i = -1, the last 60 characters are kept; because the length is at least 200
                // here, start is at least 140, so this branch always returns.
                val start = sequence.length - 60
                if (start > 0) {
                    return "....." + sequence.subSequence(start, sequence.length).toString()
                }
            }
            return sequence
        }

        @JvmStatic
        fun throwPolymorphicEncodingError(element: Da.j_2, discriminator: String) {
            // This always throws, and the message names the serial name passed as discriminator
            // and the runtime class of the element.
            throw JsonEncodingException(
                (("Class with serial name " + discriminator)
                        + " cannot be serialized polymorphically because it is represented as " + element::class.simpleName)
                        + ". Make sure that its JsonTransformingSerializer returns JsonObject, so class discriminator can be added to it.")
        }

        @JvmStatic
        fun createFileDriver(driver: I1.a_2.b_2, fileName: String, i: Int): K1.l_2 {
            return K1.l_2(driver, fileName, i, 1)
        }

        @JvmStatic
        fun createInMemoryDriver(driver: I1.a_2.b_2): K1.l_2 {
            return K1.l_2(driver, ":memory:")
        }

        @JvmStatic
        fun submitVibrationPattern(controller: VibrationController, pattern: LongArray) {
            // The controller must be a VibrationControllerImpl, because any other implementation
            // makes the cast throw ClassCastException; the task is handed to the controller's
            // executor rather than run directly here.
            val controllerImpl = controller as VibrationControllerImpl
            val task: WaveformVibrateTask = WaveformVibrateTask(controllerImpl, controllerImpl, pattern, -1)
            controllerImpl.executor.submit(task)
        }

        @JvmStatic
        fun decodeWith(decoder: Ba.e_2, deserializer: ya.b_2): Any? {
            return deserializer.deserialize(decoder)
        }

        @JvmStatic
        fun createJsonDecodingException(message: String, input: CharSequence, i: Int): JsonDecodingException {
            // The input is shortened around offset i, and then the offset prefix is added; for
            // example, i = 5 with a 50-character input gives "Unexpected JSON token at offset 5:
            // <message>\nJSON input: <whole input>".
            return createUnexpectedTokenException(i, message + "\nJSON input: " + truncateSequence(input, i))
        }

        @JvmStatic
        fun putString(builder: Da.x_2, key: String, value: String?) {
            builder.b(key, Da.k_2.b(value))
        }

        @JvmStatic
        fun putBoolean(builder: Da.x_2, key: String, value: Boolean?) {
            // A null value is stored as Da.u_2.INSTANCE, so the key is written in every case.
            builder.b(
                key,
                if (value == null) Da.u_2.INSTANCE else Da.q_2(value, false, null, 4, null))
        }

        @JvmStatic
        fun throwConfigurationMissing(clazz: Class<*>): Nothing {
            // Because the return type is Nothing, callers can use this after ?: or in an else
            // branch; the message names the interface through clazz's simple name.
            throw ConfigurationMissingException(
                "No configuration was provided. Either pass it directly or make your Application class implement " +
                    clazz.getSimpleName() +
                    " interface"
            )
        }

        @JvmStatic
        fun submitVibration(controller: VibrationController, duration: Long) {
            // The amplitude is always VibrationAmplitude.DEFAULT_AMPLITUDE, and the same cast
            // requirement as in submitVibrationPattern applies.
            val amplitude = VibrationAmplitude.DEFAULT_AMPLITUDE
            val controllerImpl = controller as VibrationControllerImpl
            controllerImpl.executor.submit(DurationVibrateTask(controllerImpl, controllerImpl, duration, amplitude))
        }

        @JvmStatic
        fun createInvalidKeyException(keyDescriptor: Aa.q_2): JsonEncodingException {
            // The exception is returned for the caller to throw, and its message includes
            // keyDescriptor.h() and the descriptor's kind.
            return JsonEncodingException(
                ((("Value of type '" + keyDescriptor.h()) +
                        "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" +
                        keyDescriptor.getKind()) +
                        "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."))
        }

        @JvmStatic
        fun createUnexpectedTokenException(
            i: Int,
            message: String,
        ): JsonDecodingException {
            var message = message
            // A negative offset leaves the message as given, so a caller with no known position
            // passes -1 to get the bare text.
            if (i >= 0) message = "Unexpected JSON token at offset $i: $message"
            return JsonDecodingException(message)
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Ba.e_2): Da.i_2 {
            // The as? cast yields null for any non-matching decoder, which becomes an
            // IllegalStateException naming the decoder's runtime class instead of a
            // ClassCastException.
            val jsonDecoder: Da.i_2? = decoder as? Da.i_2
            if (jsonDecoder == null) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got "
                        + decoder::class)
            }
            return jsonDecoder
        }

        @JvmStatic
        fun asJsonEncoder(encoder: Ba.f_2): Da.n_2 {
            // This mirrors asJsonDecoder for encoders, with the same failure on any other encoder
            // type.
            val jsonEncoder: Da.n_2? = encoder as? Da.n_2
            if (jsonEncoder == null) {
                throw IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got "
                        + encoder::class)
            }
            return jsonEncoder
        }

        /**
         * Wraps the deferred in a future that completes together with it.
         */
        @JvmStatic
        fun asListenableFuture(deferred: H_2): androidx.concurrent.futures.l_2 {
            // The completer and the future are linked to each other before D1.b_2 is registered on
            // the deferred, and the same future is returned on every path.
            val completer = androidx.concurrent.futures.j_2()
            completer.c = androidx.concurrent.futures.m_2()
            val future = androidx.concurrent.futures.l_2(completer)
            completer.b = future
            completer.a = D1.a_2::class.java
            try {
                deferred.o(D1.b_2(completer, deferred))
                completer.a = "Deferred.asListenableFuture"
            } catch (e: Exception) {
                // If registering on the deferred throws, the exception is passed to
                // future.b.setException and never propagates out of this method.
                future.b.setException(e)
            }
            return future
        }

        @JvmStatic
        fun findPolymorphicDescriptor(
            descriptor: Aa.q_2,
            module: Fa.c_2,
        ): Aa.q_2? {
            // The result is null when the descriptor yields no class key or the module has no
            // serializer for that key; otherwise it is the serializer's descriptor.
            val subClass: ja.c_2? = getSerialDescriptorKey(descriptor)
            if (subClass != null) {
                val subSerializer: ya.b_2? = Fa.c_2.c(module, subClass)
                if (subSerializer != null) {
                    return subSerializer.descriptor
                }
            }
            return null
        }

        @JvmStatic
        fun getSerialDescriptorKey(descriptor: Aa.q_2): ja.c_2? {
            // The method recurses through G0 wrappers until it reaches an Aa.c_2, returning its b,
            // or any other type, returning null; for example, a G0 wrapping an Aa.c_2 returns the
            // inner b.
            if (descriptor is Aa.c_2) {
                return descriptor.b
            } else if (descriptor is G0) {
                return getSerialDescriptorKey(descriptor.a)
            }
            return null
        }

        @JvmStatic
        fun createJsonLexer(json: Da.b_2, source: String): V_2 {
            // The json.a.o flag chooses W_2 over V_2, and both receive the same source string.
            return if (json.a.o
            )
                 W_2(source)
            else V_2(source)
        }

        @JvmStatic
        fun checkSealedDiscriminatorConflict(serializer: ya.b_2, actualSerializer: ya.b_2, discriminator: String) {
            // The check applies only when the declared serializer is a ya.f_2; if the collection
            // from x0.a for the actual descriptor contains the discriminator, it throws with both
            // descriptors' h() values.
            if (serializer is ya.f_2) {
                val descriptor: Aa.q_2 = actualSerializer.descriptor
                if (x0.a(descriptor).contains(discriminator)) {
                    val baseName: String = serializer.descriptor.h()
                    val actualName: String = actualSerializer.descriptor.h()
                    throw IllegalStateException(
                        StringBuilder("Sealed class '")
                            .append(actualName)
                            .append("' cannot be serialized as base class '")
                            .append(baseName)
                            .append("' because it has property name that conflicts with JSON class discriminator '")
                            .append(discriminator)
                            .append(
                                "'. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism")
                            .toString())
                }
            }
        }

        @JvmStatic
        fun createActivityPendingIntent(context: Context, i: Int, intent: Intent): PendingIntent {
            // With FLAG_UPDATE_CURRENT, a later call with the same request code i and an equal
            // intent replaces the extras of the existing PendingIntent; with FLAG_IMMUTABLE,
            // senders cannot fill in the intent.
            return PendingIntent.getActivity(context, i, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        @JvmStatic
        fun buildClassDescriptor(
            serialName: String,
            typeParameters: Array<out Aa.q_2>,
            builderAction: Function1<Aa.a_2, Unit>,
        ): Aa.r_2 {
            // A blank name throws IllegalArgumentException before the block runs; the size passed
            // on is builder.c.size read after builderAction, so anything the block adds to it is
            // counted.
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val  builder = Aa.a_2(serialName)
            builderAction.invoke(builder)
            // The kind is fixed to Aa.y_2.a, the one value that buildDescriptor refuses.
            return Aa.r_2(serialName,  Aa.y_2.a,
                builder.c.size, typeParameters.toList(),  builder
            )
        }

        @JvmStatic
        fun buildDescriptor(
            serialName: String,
            kind: Aa.x_2,
            typeParameters: Array<out Aa.q_2>,
            builder: Aa.a_2.() -> Unit,
        ): Aa.r_2 {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            // Aa.y_2.a is rejected here, which sends that kind to buildClassDescriptor.
            require(kind != Aa.y_2.a) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val sdBuilder = Aa.a_2(serialName).apply(builder)
            return Aa.r_2(serialName, kind, sdBuilder.c.size, typeParameters.toList(), sdBuilder)
        }

        /**
         * This uses an empty builder block, and passing Aa.y_2.a as kind fails the require in
         * buildDescriptor.
         */
        @JvmStatic
        fun buildPrimitiveDescriptor(serialName: String, kind: Aa.x_2, typeParameters: Array<Aa.q_2>): Aa.r_2 =
            buildDescriptor(serialName, kind, typeParameters) {
            }

        @JvmStatic
        fun checkPolymorphicKind(kind: Aa.x_2) {
            // Three kind types are rejected, tested in the order Aa.w_2, Aa.p_2, Aa.f_2, and any
            // other kind returns normally.
            if (kind is Aa.w_2) {
                throw IllegalStateException("Enums cannot be serialized polymorphically with 'type' parameter." +
                        " You can use 'JsonBuilder.useArrayPolymorphism' instead" )
            } else if (kind is Aa.p_2) {
                throw IllegalStateException("Primitives cannot be serialized polymorphically with 'type' parameter." +
                        " You can use 'JsonBuilder.useArrayPolymorphism' instead" )
            } else if (kind is Aa.f_2) {
                throw IllegalStateException("Actual serializer for polymorphic cannot be polymorphic itself" )
            }
        }

        @JvmStatic
        fun checkMainThread() {
            if (mainThread == null) {
                // Cache the main thread on first use.
                mainThread = Looper.getMainLooper().getThread()
            }
            // check throws IllegalStateException on any thread other than the cached main thread,
            // comparing by identity.
            check(Thread.currentThread() === mainThread) { "Must be called on the Main thread." }
        }

        @JvmStatic
        fun getClassDiscriminator(descriptor: Aa.q_2, json: Da.b_2): String {
            // The first Da.g_2 annotation wins, because return inside forEach exits the whole
            // function; without one, json.a.j is returned.
            descriptor.annotations.forEach { if (it is Da.g_2) return it.discriminator }
            return json.a.j
        }

        @JvmStatic
        fun getAppName(): String? = Companion.appName

        @JvmStatic
        fun getUserId(): String? = Companion.userId
    }
}
