/*
 * Collects unrelated static helpers in one companion object. They build subscription price and
 * period text from string and plural resources, and convert small integer codes to and from work
 * states, backoff policies, network types and quota policies. They route coroutine exceptions
 * first to a context handler, then to registered handlers, then to the thread's uncaught handler.
 * They also write sets of Uri triggers to bytes and read them back, and assemble billing request
 * bundles and error parameter arrays. The only mutable shared state is the three companion fields;
 * one of them holds a weak reference to the last shown snackbar so dismissSnackbar can close it
 * later.
 */
package app.billing4

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.RemoteViews
import androidx.fragment.app.Fragment
import app.ads.InterstitialAdHolder
import app.carousel.SubscriptionUiState
import app.compat.HapticFeedback
import app.errors.ErrorDetails
import app.ignite.IgniteVersionInfo
import app.logging.Logger
import app.purchase.CountedRecurrence
import app.purchase.DefaultSource
import app.purchase.ProductIdentifier
import app.purchase.RecurrenceType
import app.subscription.currentPosition
import app.timer.ui2.SlideDirection
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.zzcy
import com.zenrolio.foundation.android.components.drawer.DrawerTextItem
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.foundation.applicationmanagement.market.Product
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzdy
import com.google.android.gms.internal.play_billing.zzhx
import com.google.android.gms.internal.play_billing.zzjd
import com.google.android.gms.internal.play_billing.zzjk
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialSharedAxis
import h2.G_2
import org.json.JSONObject
import s2.c_2
import s2.g_2
import s2.h
import search.SearchSource
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.internal.UndeliveredElementException

/**
 * Subclasses implement the five abstract members. The three cas methods take a future, an expected
 * value and a new value and return a Boolean, while onNodeAdded and onThreadBlocked return
 * nothing.
 */
abstract class AppUtils {
    abstract fun onNodeAdded(waiter: g_2, next: g_2)
    abstract fun onThreadBlocked(waiter: g_2, thread: Thread)
    abstract fun casFieldRef(future: h, expect: c_2, update: c_2): Boolean
    abstract fun casFieldValue(future: h, expect: Any?, update: Any?): Boolean
    abstract fun casFieldNode(future: h, expect: g_2, update: g_2): Boolean

    companion object {
        @JvmField
        var defaultLocale: Locale? = null
        /**
         * The snackbar is held weakly so it can be collected once its view is gone. showSnackbar
         * sets this field and dismissSnackbar clears it.
         */
        @JvmField
        var lastSnackbar: WeakReference<Snackbar>? = null
        @JvmField
        var numberFormat: NumberFormat? = null

        /**
         * @return description of the subscription recurrence
         */
        @JvmStatic
        fun SubscriptionUiState.getRecurrenceDescription(context: Context): String {
            // Every argument comes from currentPosition except the sale flag, which is read from
            // the ui state itself. All of them are passed to formatRecurrence unchanged.
            return formatRecurrence(
                context,
                recurrenceType = currentPosition.recurrenceType,
                currentPosition.price,
                currentPosition.periodText,
                isSaleEnabled,
                currentPosition.saleDiscountOrder,
                currentPosition.isTrialEnabled,
            )
        }

        /**
         * Chooses the text by recurrence type. DefaultSource always yields one fixed string. A
         * CountedRecurrence with trial enabled and a non-null periodText gets a trial template,
         * and every other CountedRecurrence goes to formatPlainRecurrence. For example, a trial
         * with saleDiscountOrder 0 uses the template filled with price, period, periodText and
         * period again.
         */
        @JvmStatic
        fun formatRecurrence(
            context: Context,
            recurrenceType: RecurrenceType,
            price: String,
            periodText: String?,
            isSaleEnabled: Boolean,
            saleDiscountOrder: Int,
            isTrialEnabled: Boolean
        ): String = when (recurrenceType) {
            is CountedRecurrence -> if (isTrialEnabled && periodText != null) {
                // The period word depends on the ordinal of recurrenceType.period. Ordinals 2 and
                // 3 share one plural resource with period.count as both quantity and argument, and
                // ordinals 0, 1 and 4 use single strings. Any larger ordinal throws.
                val period = when (recurrenceType.period.ordinal) {
                    0 -> context.getString(2132017753)
                    1 -> context.getString(2132017751)
                    2, 3 -> context.resources.getQuantityString(
                        2131886087,
                        recurrenceType.period.count,
                        recurrenceType.period.count
                    )
                    4 -> context.getString(2132017754)
                    else -> throw NoWhenBranchMatchedException()
                }

                // Any nonzero discount, negative included, selects the template that takes the
                // discount as its first argument. Both templates receive the period word twice.
                if (saleDiscountOrder != 0) {
                    context.getString(2132017705, saleDiscountOrder, price, period, periodText, period)
                } else {
                    context.getString(2132017706, price, period, periodText, period)
                }
            } else {
                // This branch is also reached for a trial whose periodText is null, so such a
                // trial is shown like a plain price.
                formatPlainRecurrence(
                    context,
                    recurrenceType,
                    price,
                    isSaleEnabled,
                    saleDiscountOrder,
                )
            }

            is DefaultSource -> context.getString(2132017619)
        }

        /**
         * Unlike the trial branch, the sale flag changes the period word here. With a sale,
         * ordinal 1 switches to the counted plural and ordinal 4 to a string formatted with the
         * number 1; without a sale both use their single strings.
         */
        private fun formatPlainRecurrence(
            context: Context,
            recurrenceType: CountedRecurrence,
            price: String,
            isSaleEnabled: Boolean,
            saleDiscountOrder: Int,
        ): String {
            val period = when (recurrenceType.period.ordinal) {
                0 -> context.getString(2132017753)
                1 -> if (isSaleEnabled) {
                    context.resources.getQuantityString(
                        2131886087,
                        recurrenceType.period.count,
                        recurrenceType.period.count
                    )
                } else {
                    context.getString(2132017751)
                }
                2, 3 -> context.resources.getQuantityString(
                    2131886087,
                    recurrenceType.period.count,
                    recurrenceType.period.count
                )
                4 -> if (isSaleEnabled) {
                    context.getString(2132017759, 1)
                } else {
                    context.getString(2132017754)
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Only a positive discount uses the plural discount template, with the discount as
            // both the quantity and the first argument. Zero or a negative discount gives price,
            // slash and period, so price "4.99" with period word "P" becomes "4.99/P".
            return if (saleDiscountOrder > 0) {
                context.resources.getQuantityString(2131886089, saleDiscountOrder, saleDiscountOrder, price, period)
            } else {
                price + "/" + period
            }

        }

        @JvmStatic
        fun getReferenceValue(atomicReference: AtomicReference<*>): Any? = atomicReference.get()

        /**
         * Looks up the element stored under na.x_2.a in the context. If it is present, that
         * element handles the exception and the method returns. If it is absent, the exception
         * goes to handleUncaughtException. If the element itself throws, that failure is reported
         * instead, wrapped as described below.
         */
        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, e: Throwable) {
            try {
                val handler = context[na.x_2.a]
                handler?.apply {
                    handleException(context, e)
                    return
                }
            } catch (e2: Throwable) {
                // The identity check covers a handler that rethrows the original exception:
                // addSuppressed rejects an exception suppressing itself, so the original is
                // reported as it is.
                val e3 = if (e === e2) e else RuntimeException("Exception while trying to handle coroutine exception", e2).apply { addSuppressed(e) }
                handleUncaughtException(context, e3)
                return
            }
            handleUncaughtException(context, e)
        }


        /**
         * Passes the exception to each handler in the list sa.d_2.a, in order. A handler that
         * throws ExceptionSuccessfullyProcessed ends everything at once. Any other throw is
         * wrapped, sent to the current thread's uncaught handler, and the loop goes on. After the
         * last handler, the exception is given a DiagnosticCoroutineContextException as suppressed
         * and delivered to the thread's uncaught handler.
         */
        @JvmStatic
        fun handleUncaughtException(context: CoroutineContext, e: Throwable) {
            val it: Iterator<na.y_2> = (sa.d_2.a as List<na.y_2>).iterator()
            while (true) {
                try {
                    if (!it.hasNext()) break
                    it.next().handleException(context, e)
                } catch (e2: ExceptionSuccessfullyProcessed) {
                    return
                } catch (th: Throwable) {
                    val reported = if (e === th) e else RuntimeException("Exception while trying to handle coroutine exception", th).apply { addSuppressed(e) }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, reported)
                }
            }
            // Any throw from addSuppressed is ignored, so the delivery below still happens.
            try {
                e.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (unused: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, e)
        }

        /**
         * Shifts the code by one: 0 becomes 1 and 1 becomes 2. Any other value throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toBackoffPolicy(n: Int): Int {
            return if (n != 0) {
                if (n == 1) 2 else throw IllegalArgumentException("Could not convert " + n + " to BackoffPolicy")
            } else 1
        }

        /**
         * Codes 0 to 4 map to 1 to 5. Code 5 maps to 6 only when SDK_INT is at least 30; below
         * that, like any other value, it throws.
         */
        @JvmStatic
        fun toNetworkType(n: Int): Int {
            return if (n != 0) {
                if (n == 1) 2 else if (n == 2) 3 else if (n == 3) 4 else if (n == 4) 5 else if (Build.VERSION.SDK_INT < 30 || n != 5) throw IllegalArgumentException("Could not convert " + n + " to NetworkType") else 6
            } else {
                1
            }
        }

        /**
         * 0 gives 1 and 1 gives 2; anything else throws.
         */
        @JvmStatic
        fun toOutOfQuotaPolicy(n: Int): Int {
            return if (n != 0) {
                if (n == 1) 2 else throw IllegalArgumentException("Could not convert " + n + " to OutOfQuotaPolicy")
            } else {
                1
            }
        }

        /**
         * Inverse of toStateCode: 0 is ENQUEUED, 1 RUNNING, 2 SUCCEEDED, 3 FAILED, 4 BLOCKED and 5
         * CANCELLED. Any other code throws.
         */
        @JvmStatic
        fun toWorkState(n: Int): G_2 {
            return if (n != 0) {
                if (n == 1) G_2.RUNNING else if (n == 2) G_2.SUCCEEDED else if (n == 3) G_2.FAILED else if (n == 4) G_2.BLOCKED else if (n == 5) G_2.CANCELLED else throw IllegalArgumentException("Could not convert " + n + " to State")
            } else {
                G_2.ENQUEUED
            }
        }

        /**
         * Passes the delay, the runnable and the context to na.F_2.a.p and returns what it gives
         * back.
         */
        @JvmStatic
        fun scheduleOnDispatcher(timeMillis: Long, runnable: Runnable, coroutineContext: CoroutineContext): na.O_2 {
            return na.F_2.a.p(timeMillis, runnable, coroutineContext)
        }


        /**
         * The comparison is by identity, so only the single object sa.a_2.a matches; toSegment
         * rejects that same object.
         */
        @JvmStatic
        fun isPlaceholder(obj: Any?) = obj === sa.a_2.a

        @JvmStatic
        fun toNetworkTypeCode(i: Int): Int {
            // ordinal of the enum value passed as an int
            val index = B.g_2.a(i)
            // Indexes 0 to 4 return themselves. For any other index, 5 is returned only when
            // SDK_INT is at least 30 and the raw input, not the index, equals 6. Otherwise it
            // throws with the text D1.a_2.x gives for the input.
            return when (index) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> if (Build.VERSION.SDK_INT < 30 || i != 6) {
                    throw IllegalArgumentException("Could not convert " + D1.a_2.x(i) + " to int")
                } else {
                    5
                }
            }
        }

        /**
         * Index 0 returns 0 and index 1 returns 1. Any other index throws, and the message names
         * the raw input: 1 and 2 get their names and anything else prints as null.
         */
        @JvmStatic
        fun toWorkRequestCode(i: Int): Int {
            val index = B.g_2.a(i)
            if (index != 0) {
                if (index == 1) {
                    return 1
                }
                val sb = StringBuilder()
                sb.append("Could not convert ")
                sb.append(if (i != 1) if (i != 2) "null" else "DROP_WORK_REQUEST" else "RUN_AS_NON_EXPEDITED_WORK_REQUEST")
                sb.append(" to int")
                throw IllegalArgumentException(sb.toString())
            }
            return 0
        }

        /**
         * Both transitions use the same axis and animate only the view with id mainContent. Enter
         * runs forward and return runs backward, so going back replays the entry in reverse.
         */
        @JvmStatic
        fun Fragment.setEnterAndReturnTransitions(direction: SlideDirection) {
            enterTransition = MaterialSharedAxis(toAxisCode(direction), true).addTarget(R.id.mainContent)
            returnTransition = MaterialSharedAxis(toAxisCode(direction), false).addTarget(R.id.mainContent)
        }

        /**
         * Same pairing for leaving: exit runs forward and reenter runs backward on the axis from
         * toAxisCode.
         */
        @JvmStatic
        fun Fragment.setExitAndReenterTransitions(direction: SlideDirection) {
            exitTransition = MaterialSharedAxis(toAxisCode(direction), true).addTarget(R.id.mainContent)
            reenterTransition = MaterialSharedAxis(toAxisCode(direction), false).addTarget(R.id.mainContent)
        }

        /**
         * The trigger time is read as wall-clock milliseconds. The AlarmClockInfo has no show
         * intent, and alarmIntent fires at triggerAt as an alarm-clock alarm.
         */
        @JvmStatic
        fun AlarmManager.scheduleAlarmClock(
            triggerAt: Long,
            alarmIntent: PendingIntent
        ) {
            val info = AlarmManager.AlarmClockInfo(triggerAt, null)
            setAlarmClock(info, alarmIntent)
        }

        @JvmStatic
        fun setReferenceValue(atomicReference: AtomicReference<Any?>, value: sa.v_2?) {
            atomicReference.set(value)
        }

        /**
         * The snackbar is recorded before it is shown so dismissSnackbar can reach it. Each call
         * replaces the reference, so only the most recent snackbar can be dismissed this way.
         */
        @JvmStatic
        fun showSnackbar(snackbar: Snackbar) {
            lastSnackbar = WeakReference(snackbar)
            snackbar.show()
        }

        /**
         * The when has no else branch, so a new G_2 value will not compile until it is mapped here
         * and in toWorkState.
         */
        @JvmStatic
        fun toStateCode(state: G_2): Int {
            return when (state) {
                G_2.ENQUEUED -> 0
                G_2.RUNNING -> 1
                G_2.SUCCEEDED -> 2
                G_2.FAILED -> 3
                G_2.BLOCKED -> 4
                G_2.CANCELLED -> 5
            }
        }

        /**
         * Direction ordinals 0, 1 and 2 map to the X, Y and Z shared axes; a larger ordinal
         * throws.
         */
        @JvmStatic
        fun toAxisCode(direction: SlideDirection) = when (direction.ordinal) {
            0 -> MaterialSharedAxis.X
            1 -> MaterialSharedAxis.Y
            2 -> MaterialSharedAxis.Z
            else -> throw NoWhenBranchMatchedException()
        }

        /**
         * Calls j with the value and returns Unit at once unless the result is a pa.v_2. In that
         * case it runs ca.a_2.W with an empty context and a pa.y_2 built from this receiver and
         * the value, and returns field a of the pa.w_2 it receives.
         */
        @JvmStatic
        fun pa.G_2.collectSafely(value: Any?): Any? {
            val offerResult = j(value)
            if (offerResult !is pa.v_2) {
                return Unit
            }
            return (ca.a_2.W(EmptyCoroutineContext, pa.y_2(this, value, null)) as pa.w_2).a
        }

        /**
         * Passes threadState to sa.x_2.c and keeps the value it returns. It then invokes the
         * function with the value and a ra.G_2 built from frame and context, or routes through
         * V9.f_2.c when function is null. The finally block hands the saved value to sa.x_2.a even
         * when the call throws.
         */
        @JvmStatic
        fun withContextAndInvoke(
            context: CoroutineContext,
            value: Any?,
            threadState: Any?,
            function: Function2<*, *, *>?,
            frame: U9.b_2
        ): Any? {
            val oldState = sa.x_2.c(context, threadState)
            val result: Any?
            try {
                val continuation = ra.G_2(frame, context)
                result = if (function == null) {
                    V9.f_2.c(continuation, function, value)
                } else {
                    (function as Function2<Any?, Any?, Any?>).invoke(value, continuation)
                }
            } finally {
                sa.x_2.a(context, oldState)
            }
            return result
        }

        /**
         * The thread state comes from sa.x_2.b on the same context, and the collector is passed as
         * the value.
         */
        @JvmStatic
        fun withContextAndCall(
            context: CoroutineContext,
            collector: qa.k_2<Any?>,
            function: ra.g_2,
            frame: U9.b_2
        ): Any? = withContextAndInvoke(context, collector, sa.x_2.b(context), function, frame)

        /**
         * The bundle holds only these two entries: the bytes from zzQ on each object, under two
         * fixed keys.
         */
        @JvmStatic
        fun createRequestBundle(zzdy: zzdy, zzhx: zzhx): Bundle {
            val bundle = Bundle().apply {
                putByteArray("REQUEST_METADATA", zzdy.zzQ())
                putByteArray("REQUEST_PARAMS", zzhx.zzQ())
            }
            return bundle
        }

        /**
         * initCause attaches the cause because this exception type is built here from a message
         * alone. A null th is accepted and leaves no cause.
         */
        @JvmStatic
        fun newCancellationException(
            str: String?,
            th: Throwable?
        ): CancellationException {
            val cancellationException = CancellationException(str)
            cancellationException.initCause(th)
            return cancellationException
        }

        /**
         * Builds a record through zzcy.zzb from the result code and billing result, with no extra
         * detail and BROADCAST_ACTION_UNSPECIFIED. It then hands that record and buildExtraParams
         * to the holder's log method.
         */
        @JvmStatic
        fun sendBillingResult(
            zzjd: zzjd,
            billingResult: BillingResult,
            intefACallback: InterstitialAdHolder,
            resultCode: Int,
            buildExtraParams: Int,
        ) {
            intefACallback.log(
                zzcy.zzb(
                    zzjd,
                    resultCode,
                    billingResult,
                    null,
                    zzjk.BROADCAST_ACTION_UNSPECIFIED
                ),
                buildExtraParams
            )
        }

        /**
         * Starts from an empty version and no property support. The version is read from
         * data.igniteVersion. Support becomes true when any entry in data.features has a type
         * equal to GET_PROPERTY, ignoring case. The array is scanned from its last element
         * backwards and stops at the first match. Any exception is logged, and the values read
         * before it are returned.
         */
        @JvmStatic
        fun parseIgniteVersion(responseString: JSONObject): IgniteVersionInfo {
            var igniteVersion = ""
            var supportProperty = false
            try {
                if (responseString.has("data")) {
                    val data = responseString.optJSONObject("data")
                    if (data != null) {
                        igniteVersion = data.optString("igniteVersion", "")
                        if (data.has("features")) {
                            data.optJSONArray("features")?.let { features ->
                                for (i in features.length() - 1 downTo 0) {
                                    val feature = features.optJSONObject(i)
                                    if (feature.has("type") && "GET_PROPERTY".equals(feature.optString("type", ""), ignoreCase = true)) {
                                        supportProperty = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.warn("IgniteVersionParser: exception on parse: %s", e.message)
            }
            return IgniteVersionInfo(supportProperty, igniteVersion)
        }

        /**
         * Sets the sku, the fixed value 24, the package name and the sku type. The app's version
         * code, as a string, is added only when the package lookup succeeds; if the lookup fails,
         * a message is logged and that field stays unset.
         */
        @JvmStatic
        fun buildDelegationParams(
            context: Context,
            sku: String?,
            skuType: String?
        ): zzdy {
            val builder = zzdy.zza()
            builder.zzd(sku)
            builder.zze(24)
            builder.zzb(context.packageName)
            builder.zzc(skuType)
            var str: String? = null
            try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                str = packageInfo.versionCode.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                zzc.zzo("DelegationApiParamsBuilder", "No version code is found!")
            }
            str?.let {
                builder.zza(it)
            }
            return builder.zzi() as zzdy
        }

        /**
         * Flattens name and value pairs into one array laid out as key, value, key, value. The
         * exception name and message are always included, the printed stack trace when it is
         * non-empty, and the error code when details are given. With both optional entries the
         * array has 8 elements; with neither it has 4.
         */
        @JvmStatic
        fun buildErrorParams(
            exception: Throwable,
            errorDetails: ErrorDetails?
        ): Array<Any?> {
            val arrayList = ArrayList<Pair<String, Any?>>(3)
            arrayList.add(Pair("exception_name", exception.javaClass.simpleName))
            arrayList.add(Pair("description", exception.message))
            val stringWriter = StringWriter()
            exception.printStackTrace(PrintWriter(stringWriter))
            val stackTrace = stringWriter.buffer.toString()
            if (!TextUtils.isEmpty(stackTrace)) {
                arrayList.add(Pair("stack_trace", stackTrace))
            }
            if (errorDetails != null) {
                arrayList.add(Pair("error_code", errorDetails.code))
            }
            // Pair i lands at indexes 2i and 2i+1, so the description key and value occupy 2 and
            // 3.
            val params = arrayOfNulls<Any>(arrayList.size * 2)
            var i = 0
            while (i < arrayList.size) {
                val pair = arrayList[i]
                params[i * 2] = pair.first as Any?
                params[i * 2 + 1] = pair.second as Any?
                i++
            }
            return params
        }

        /**
         * The collector is returned as it is when it is a ra.F_2 or a ra.A_2. Any other collector
         * is wrapped in a ra.J_2 together with the context.
         */
        @JvmStatic
        fun interceptContinuation(collector: qa.k_2<Any?>, coroutineContext: CoroutineContext): qa.k_2<Any?> {
            if (collector !is ra.F_2) {
                if (collector is ra.A_2) {
                    return collector
                }
                return ra.J_2(collector, coroutineContext)
            }
            return collector
        }

        /**
         * Builds a flow from a SearchSourceCallback on this source through qa.B_2.d, then passes
         * it through qa.B_2.c with -1. The result is paired with a SearchSourceStart action in a
         * qa.G_2.
         */
        @JvmStatic
        fun SearchSource.toFlow(): qa.G_2 {
            val flow = qa.B_2.c(qa.B_2.d(SearchSourceCallback(this, null)), -1)
            val startAction = SearchSourceStart(this, null)
            return qa.G_2(startAction, flow)
        }

        /**
         * Same shape as toWorkRequestCode: index 0 gives 0 and index 1 gives 1. Other indexes
         * throw, with the raw input named EXPONENTIAL for 1, LINEAR for 2 and null otherwise.
         */
        @JvmStatic
        fun toBackoffPolicyCode(i: Int): Int {
            val index = B.g_2.a(i)
            return if (index != 0) {
                if (index == 1) {
                    return 1
                }
                val sb = StringBuilder()
                sb.append("Could not convert ")
                sb.append(if (i != 1) if (i != 2) "null" else "LINEAR" else "EXPONENTIAL")
                sb.append(" to int")
                throw IllegalArgumentException(sb.toString())
            } else {
                0
            }
        }


        /**
         * Reads the layout serializeUris writes: an int count, then for each entry a UTF string
         * parsed as a Uri and a Boolean, added as a pair to a new h2.f_2. Null bytes give an empty
         * result. An IOException is printed and the entries read before it are kept, so truncated
         * bytes yield a partial set.
         */
        @JvmStatic
        fun deserializeUris(bytes: ByteArray?): h2.f_2 {
            val triggers = h2.f_2()
            bytes?.let {
                val byteArrayInputStream = ByteArrayInputStream(bytes)
                var objectInputStream: ObjectInputStream? = null
                try {
                    objectInputStream = ObjectInputStream(byteArrayInputStream)
                    var readInt = objectInputStream.readInt()
                    // A zero or negative count reads no entries.
                    while (readInt > 0) {
                        triggers.a.add(
                            h2.e_2(
                                Uri.parse(objectInputStream.readUTF()),
                                objectInputStream.readBoolean()
                            )
                        )
                        readInt--
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    // Each stream is closed in its own guarded block, so a failing close does not
                    // skip the other.
                    if (objectInputStream != null) {
                        try {
                            objectInputStream.close()
                        } catch (e2: IOException) {
                            e2.printStackTrace()
                        }
                    }
                    try {
                        byteArrayInputStream.close()
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                }
            }
            return triggers
        }

        /**
         * When the handler throws, the resulting UndeliveredElementException goes to
         * handleCoroutineException with this context instead of propagating.
         */
        @JvmStatic
        fun callUndeliveredHandler(
            function1: Function1<Any?, Unit>,
            obj: Any?,
            coroutineContext: CoroutineContext
        ) {
            callUndeliveredHandlerOrReport(function1, obj, null)?.let {
                handleCoroutineException(coroutineContext, it)
            }
        }

        /**
         * Returns the given exception unchanged when the handler succeeds. If the handler throws
         * something other than that exception's cause, the throw is added to it as suppressed. If
         * no exception was given, or the throw is that cause, a new exception naming the element
         * is returned instead.
         */
        @JvmStatic
        fun callUndeliveredHandlerOrReport(
            function1: Function1<Any?, Unit>,
            obj: Any?,
            undeliveredElementException: UndeliveredElementException?
        ): UndeliveredElementException? {
            return try {
                function1.invoke(obj)
                undeliveredElementException
            } catch (th: Throwable) {
                when {
                    undeliveredElementException != null && undeliveredElementException.cause !== th -> {
                        undeliveredElementException.addSuppressed(th)
                        undeliveredElementException
                    }
                    else -> UndeliveredElementException("Exception in undelivered element handler for $obj", th)
                }
            }
        }

        /**
         * Starts with no earlier exception, so it returns null on success and a new exception on
         * failure.
         */
        @JvmStatic
        fun callUndeliveredElement(
            function1: Function1<Any?, Unit>,
            obj: Any?
        ): UndeliveredElementException? = callUndeliveredHandlerOrReport(function1, obj, null)

        @JvmStatic
        fun cancelSafely(job: na.i_2) {
            job.i(null)
        }

        /**
         * Same construction as toFlow, from a DrawerItemClickCallback holding this item and the
         * optional haptic feedback, but with no start action.
         */
        @JvmStatic
        fun DrawerTextItem.itemClicksFlow(hapticFeedback: HapticFeedback?): qa.j_2<*> {
            return qa.B_2.c(qa.B_2.d(DrawerItemClickCallback(this, hapticFeedback, null)), -1)
        }

        @JvmStatic
        fun terminateFlow(channel: pa.G_2) {
            channel.t(null)
        }

        /**
         * The three flows go into one array in argument order, passed to qa.N0 together with the
         * transform.
         */
        @JvmStatic
        fun combineFlows(
            flow1: qa.G_2,
            flow2: qa.G_2,
            flow3: qa.G_2,
            transform: Function4<Any?, Any?, Any?, Any?, Any?>
        ): qa.N0 = qa.N0(arrayOf<qa.j_2<*>>(flow1, flow2, flow3), transform)

        /**
         * Builds a ra.t_2 block from the factory, transform, collector and flows, and starts it
         * through pa.s_2.o on a ra.v_2 made from the frame's context and the frame. The caller
         * gets COROUTINE_SUSPENDED when that call reports it, and Unit otherwise, never the
         * block's own result.
         */
        @JvmStatic
        fun runWithScope(
            frame: U9.b_2,
            arrayFactory: Function0<*>,
            transform: Function3<*, *, *, *>,
            collector: qa.k_2<Any?>,
            flows: Array<qa.j_2<*>>
        ): Any? {
            val block = ra.t_2(null, arrayFactory, transform, collector, flows)
            val coroutine = ra.v_2(frame.context, frame)
            val result = pa.s_2.o(coroutine, coroutine, block)
            if (result === V9.a_2.COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Writes the count, then each entry's Uri string and Boolean, which is the layout
         * deserializeUris reads. An empty set returns null rather than an empty array, and
         * deserializeUris turns null back into an empty set. After an IOException the bytes
         * already written are still returned.
         */
        @JvmStatic
        fun serializeUris(triggers: h2.f_2): ByteArray? {
            var bytes: ByteArray? = null
            if (triggers.a.isNotEmpty()) {
                val byteArrayOutputStream =
                    ByteArrayOutputStream()
                var objectOutputStream: ObjectOutputStream? = null
                try {
                    objectOutputStream =
                        ObjectOutputStream(byteArrayOutputStream)
                    objectOutputStream.writeInt(triggers.a.size)
                    // HashSet iteration order does not follow insertion, so the entry order in the
                    // bytes can differ between equal sets.
                    for (entry in triggers.a as HashSet<h2.e_2>) {
                        objectOutputStream.writeUTF(entry.a.toString())
                        objectOutputStream.writeBoolean(entry.b)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    if (objectOutputStream != null) {
                        try {
                            objectOutputStream.close()
                        } catch (e2: IOException) {
                            e2.printStackTrace()
                        }
                    }
                    try {
                        byteArrayOutputStream.close()
                    } catch (e2: IOException) {
                        e2.printStackTrace()
                    }
                }
                // Read only after closing, because closing the object stream flushes its buffered
                // output into the byte array.
                bytes = byteArrayOutputStream.toByteArray()
            }
            return bytes
        }

        /**
         * Dismisses only if the snackbar has not been collected, and clears the field either way,
         * so a second call does nothing.
         */
        @JvmStatic
        fun dismissSnackbar() {
            lastSnackbar?.get()?.dismiss()
            lastSnackbar = null
        }

        /**
         * Walks up the parents recursively until one is a CrossPromotionDrawerLayout. A detached
         * view, or a parent that is not a View, ends in a failed cast instead of a result.
         */
        @JvmStatic
        fun findDrawerLayout(view: View): CrossPromotionDrawerLayout {
            return if (view.parent is CrossPromotionDrawerLayout)
                (view.parent as CrossPromotionDrawerLayout)
            else findDrawerLayout(view.parent as View)
        }

        /**
         * Uses what a returns for the decoder and string. When that is null, it falls back to
         * Ca.Q0.c with the string and c().
         */
        @JvmStatic
        fun <T : Any> Ca.b_2<T>.getDecodingSerializer(decoder: Ba.c_2, string: String?): ya.b_2<out T> {
            return a(decoder, string)
                ?: Ca.Q0.c(string, c())
        }

        /**
         * The fallback names the value by its simple class name, or by the class's full text when
         * there is none, as with anonymous classes.
         */
        @JvmStatic
        fun <T : Any> Ca.b_2<T>.getEncodingSerializer(encoder: Ba.f_2, value: T): ya.b_2<T> {
            return b(encoder, value) ?: Ca.Q0.c(value::class.simpleName ?: value::class.toString(), c())
        }

        /**
         * Applies only when the manufacturer matches the string checked here, ignoring case, and
         * the SDK is exactly P. Elsewhere it returns Unit and leaves the views untouched. The time
         * and label share one color and the remaining-time view gets another.
         */
        @JvmStatic
        fun RemoteViews.fixSamsungTextColors(context: Context) = if (Build.MANUFACTURER.equals("Samsung", ignoreCase = true) &&
            Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            setTextColor(R.id.txtTime, context.getColor(2131100592))
            setTextColor(R.id.txtTimeRemaining, context.getColor(2131100593))
            setTextColor(R.id.txtLabel, context.getColor(2131100592))
        } else Unit

        /**
         * Opposite of isPlaceholder: the placeholder object throws IllegalStateException, and any
         * other object is cast to sa.t_2, which fails for a different type.
         */
        @JvmStatic
        fun toSegment(obj: Any?): sa.t_2<*> {
            if (obj !== sa.a_2.a) return obj as sa.t_2<*>
            throw IllegalStateException("Does not contain segment".toString())
        }

        /**
         * Identifiers that are not a Product throw UnsupportedOperationException. A subscription
         * maps to its period name and a Purchase to "Forever"; a Product of any other subtype
         * throws.
         */
        @JvmStatic
        val ProductIdentifier.productPeriodName: String
            get() {
                if (this !is Product) {
                    throw UnsupportedOperationException("InAppProduct must be a Product!")
                }
                return when (this) {
                    is Product.Subscription.Weekly -> "Weekly"
                    is Product.Subscription.Monthly -> "Monthly"
                    is Product.Subscription.Trimonthly -> "3 months"
                    is Product.Subscription.Semiannual -> "6 months"
                    is Product.Subscription.Annual -> "Yearly"
                    is Product.Purchase -> "Forever"
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
    }
}
