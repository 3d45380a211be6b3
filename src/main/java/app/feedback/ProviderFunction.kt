/*
 * A single callable type that serves many lazy providers. On each call, kind selects a branch,
 * receiver is cast to the type that branch expects, and one value is returned or one action is
 * run. A receiver of the wrong type for its kind fails with ClassCastException. Any kind other
 * than 0 to 8 falls into the final branch.
 */
package app.feedback

import alarmsound.DispatchLambda
import android.os.Parcelable
import app.render.PlanUiStateMapper
import app.render.StatusBarTintController
import app.state.PendingAction
import app.state.StateHolder
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.timerplus.commons.ui.widgets.TimerProgressBar
import com.zenrolio.timerplus.commons.ui.widgets.colorpicker.SelectableColorLabel
import com.google.firebase.sessions.ProcessDataManagerImpl
import com.google.firebase.sessions.UuidGenerator
import na.D_2
import timer.ads.InterstitialAdPreferences

// Provides a lazily computed value for the receiver; kind selects which one.
class ProviderFunction(@JvmField val receiver: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val target = receiver
        return when (kind) {
            // Kinds 0 and 1 look up KEY_CONFIG in the activity's intent. A null result throws
            // IllegalStateException instead of returning null.
            0 -> {
                val intent = (target as FeedbackActivity).intent
                val parcelable = D_2.A(intent, "KEY_CONFIG", FeedbackConfig::class.java) as Parcelable?
                    ?: throw IllegalStateException("Intent does not contain a parcelable value with the key: KEY_CONFIG.")
                parcelable as FeedbackConfig
            }
            1 -> {
                val intent = (target as PurchaseActivity).intent
                val parcelable = D_2.A(intent, "KEY_CONFIG", PurchaseConfig::class.java) as Parcelable?
                    ?: throw IllegalStateException("Intent does not contain a parcelable value with the key: KEY_CONFIG.")
                parcelable as PurchaseConfig
            }
            2 -> TimerProgressBar.provideLazyValue(target as TimerProgressBar)
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
            3 -> (target as InterstitialAdPreferences).context.getSharedPreferences("timer_ads_preferences", 0)
            4 -> {
                (target as PendingAction?)?.complete(null)
                Unit
            }
            5 -> SelectableColorLabel.provideLazyValue(target as SelectableColorLabel)
            // Creates a new StateHolder on every call.
            6 -> StateHolder((target as PlanUiStateMapper).mapState())
            7 -> (target as StatusBarTintController).state
            8 -> ProcessDataManagerImpl.c(target as UuidGenerator)
            else -> {
                // Builds a descriptor named "kotlinx.serialization.Polymorphic" and passes it,
                // together with serializer.a, to Aa.c_2.
                val serializer = target as ya.d_2
                val descriptor = Aa.b_2.m(
                    "kotlinx.serialization.Polymorphic",
                    Aa.d_2.a,
                    arrayOf<Aa.q_2>(),
                    DispatchLambda(serializer, 21)
                )
                val baseClass = serializer.a
                Aa.c_2(descriptor, baseClass)
            }
        }
    }
}
