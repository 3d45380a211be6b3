/*
 * Bundles several unrelated actions behind one no-argument function. The integer kind, fixed at
 * construction, chooses the action, which casts the two stored arguments to the types it needs. A
 * mismatch between the kind and the argument types fails with ClassCastException only when
 * invoked. The actions include building serialization descriptors and a name-to-index map,
 * adjusting listeners, shadows and ad views, and sending a feedback report over HTTP, with the
 * outcome reported back on the UI thread. Any kind outside 0 to 9 falls to the last branch.
 */
package app.promotion

import android.content.Context
import app.ads.AdPlacement
import ads.nativeconfig.NativeAdHolder
import app.analytics.Analytics
import app.batteryopt.SwitchFunction as BatteryOptSwitchFunction
import app.ui.DispatchRunnable
import app.feedback.FeedbackReport
import app.rating.ActivityViewHolder
import app.rating.LayoutHeightWatcher
import app.serial.SingleInstanceSerializer
import app.serialization2.ActionQueue
import app.serialization2.DescriptorBuilder
import app.serialization2.DescriptorBuilderKind
import app.serialization2.ElementDescriptor
import app.serialization2.EnumHolder
import app.serialization2.EnumKind
import app.serialization2.JsonFactory
import app.serialization2.namingStrategy
import app.serialization2.putOrThrow
import app.stopwatch.picker.AlternativeNames
import app.stopwatch.picker.JsonOptionsHolder
import app.support.SharedHelpers
import app.util.collections.StateFlowSink
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity
import com.zenrolio.foundation.android.userinteraction.survey.databinding.ActivitySurveyBinding
import com.zenrolio.timerplus.feature.settings.promotion.SubscriptionProposalPreference
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import search.SearchField
import search.SearchTextWatcher

/**
 * Runs one of several small actions, selected by [kind], on the two stored arguments.
 */
class SwitchFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any? {

    /**
     * Convenience form for kind 6. The context goes first because that branch reads only the first
     * argument; the preference is stored but not used there.
     */
    constructor(preference: SubscriptionProposalPreference, context: Context) : this(6, context, preference)

    /**
     * Returns the chosen branch's value; branches that only perform an action return Unit.
     */
    override fun invoke(): Any? {
        val b = first
        val c = second
        return when (kind) {
            // Builds a state animation whose frames go to the given PlanButton's onAnimationFrame.
            0 -> {
                PlanButton.StateAnimation(
                    context = b as Context,
                    onAnimationFrame = (c as PlanButton)::onAnimationFrame
                )
            }

            // Returns the enum's custom descriptor when it is set. Otherwise it builds one, named
            // by the second argument, with one element per enum value in declaration order.
            1 -> {
                val enumHolder = b as EnumHolder
                enumHolder.customDescriptor ?: run {
                    val values = enumHolder.values
                    ActionQueue(c as String, values.size).also { descriptor ->
                        values.forEach {
                            descriptor.addElement(it.name, false)
                        }
                    }
                }
            }

            // Builds a descriptor named by the first argument, with no element descriptors,
            // through the imported SwitchFunction of kind 7 wrapping the serializer.
            2 -> {
                SharedHelpers.buildDescriptor(
                    b as String,
                    StateFlowSink,
                    emptyArray<ElementDescriptor>(),
                    BatteryOptSwitchFunction(c as SingleInstanceSerializer, 7)
                )
            }

            // Builds a lookup from JSON names to element indices for the given descriptor.
            3 -> {
                val map = LinkedHashMap<String, Int>()
                val json = c as JsonOptionsHolder
                val descriptor = b as ElementDescriptor
                // Lowercasing applies only when the configuration asks for case-insensitive enums
                // and the descriptor is an enum; other descriptors keep their exact names.
                val useLowercase = json.configuration.caseInsensitiveEnums && descriptor.kind == EnumKind
                val strategy = namingStrategy(descriptor, json)
                // For example, enum element 0 named "Red" with the alternative name "R", under
                // case-insensitive enums, yields {"r"→0, "red"→0}.
                for (index in 0 until descriptor.elementsCount) {
                    // An element with no AlternativeNames annotation, or with more than one,
                    // contributes no alternative names, because singleOrNull then yields null.
                    descriptor.getElementAnnotations(index)
                        .filterIsInstance<AlternativeNames>()
                        .singleOrNull()
                        ?.names
                        ?.forEach { name ->
                            putOrThrow(map, descriptor, if (useLowercase) name.lowercase() else name, index)
                        }
                    // Declared element names enter the map lowercased, or as the naming strategy
                    // transforms them; with neither, they are not added.
                    val nameToPut = when {
                        useLowercase -> descriptor.getElementName(index).lowercase()
                        strategy != null -> strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                        else -> null
                    }
                    if (nameToPut != null) {
                        putOrThrow(map, descriptor, nameToPut, index)
                    }
                }
                // An empty result is replaced by the shared empty map.
                if (map.isEmpty()) emptyMap() else map
            }

            4 -> {
                // canScrollVertically(-1) is true once the content has scrolled away from its top;
                // the shadow is then shown, and it is hidden again at the top.
                val canScrollUp = (b as ActivitySurveyBinding).scrollView.canScrollVertically(-1)
                val activity = c as SurveyActivity
                if (canScrollUp) {
                    activity.backHandler.shadowAnimation.animateTo(1.0f)
                } else {
                    activity.backHandler.shadowAnimation.animateTo(0.0f)
                }
                Unit
            }

            // Binds the ad only when the holder has a preference and that preference has an ad
            // container; otherwise it does nothing.
            5 -> {
                val nativeAdPreference = (b as NativeAdHolder).preference
                if (nativeAdPreference != null) {
                    val adInfo = c as NativeAdInfo
                    nativeAdPreference.adContainer?.bindAd(
                        adInfo,
                        AdPlacement.SETTINGS
                    )
                }
                Unit
            }

            // Reads only the context and returns the resource string.
            6 -> {
                (b as Context).getString(2132017588)
            }

            // Detaches the height watcher from the view's pre-draw callbacks.
            7 -> {
                (b as ActivityViewHolder).view.viewTreeObserver.removeOnPreDrawListener(c as LayoutHeightWatcher)
            }

            // Detaches the watcher, so later text edits no longer reach it.
            8 -> {
                (b as SearchField).removeTextChangedListener(c as SearchTextWatcher)
            }

            // Posts the feedback report as JSON and then reports the outcome to the activity on
            // its UI thread. The network call blocks; on the Android main thread it raises an
            // exception, which the catch below logs, and success stays false.
            9 -> {
                val activity = b as FeedbackActivity
                val message = c as String

                // A mutable holder handed to the UI-thread runnable; it stays false unless the
                // server answers 201.
                val success = Ref.BooleanRef()
                var connection: HttpURLConnection? = null

                try {
                    connection = URL("https://feedback.example/api/v2/requests.json")
                        .openConnection() as HttpURLConnection
                    connection.requestMethod = "POST"
                    connection.setRequestProperty(
                        "Content-Type",
                        "application/json; charset=utf-8"
                    )
                    connection.setRequestProperty("Accept", "application/json")
                    connection.doOutput = true
                    // Connecting and reading each give up after 10 seconds, which surfaces as an
                    // exception caught below.
                    connection.connectTimeout = 10000
                    connection.readTimeout = 10000

                    // use closes the writer after the JSON is written and flushed, which completes
                    // the request body before the response code is read.
                    OutputStreamWriter(connection.outputStream).use { writer ->
                        val feedbackReport = FeedbackReport(
                            activity,
                            activity.selectedItem,
                            activity.feedbackText,
                            activity.config.emailParams,
                            activity.config.rating,
                            title = message
                        )
                        val json = feedbackReport.toZendeskJson()
                        writer.write(json)
                        writer.flush()
                    }

                    // Only HTTP 201 Created counts as success; any other code, including 200,
                    // counts as failure.
                    success.element = connection.responseCode == HttpURLConnection.HTTP_CREATED

                    if (!success.element) {
                        // On failure the error body, if there is one, is read and printed.
                        val result = connection.errorStream?.bufferedReader()?.use { reader ->
                            reader.readText()
                        }
                        println(result)
                    }
                } catch (e: Exception) {
                    // Network and I/O failures are logged and not rethrown, so the UI callback
                    // below still runs.
                    Analytics.logException(e)
                } finally {
                    // Runs on success and failure alike, releasing the connection.
                    connection?.disconnect()
                }

                // Posts the final success flag to the UI thread, whether the request succeeded or
                // failed.
                activity.runOnUiThread(DispatchRunnable(9, activity, success))
                Unit
            }

            else -> {
                // Any unmatched kind builds a descriptor named by the first argument, using a
                // DescriptorBuilder over the JSON factory.
                SharedHelpers.buildDescriptor(
                    b as String,
                    DescriptorBuilderKind,
                    emptyArray<ElementDescriptor>(),
                    DescriptorBuilder(c as JsonFactory, 0)
                )
            }
        }
    }
}
