/*
 * Routes one-argument callbacks to per-case handling: switchId, fixed at construction, picks the
 * branch of invoke that runs, and each branch casts receiver and the argument p1 to the types that
 * branch expects, so a mismatched pairing throws ClassCastException. The branches fill analytics
 * events, configure remote config, a state machine and serializer descriptors, forward animated
 * values and flags to views, react to consent and rating failures, and lay out a two-part button.
 * Branches ending in Unit return Unit, and the rest return whatever their delegated call returns.
 * Any switchId outside 0 to 20 falls into the polymorphic-descriptor branch.
 */
package alarmsound

import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.Shader
import androidx.datastore.core.CorruptionException
import app.analytics.Analytics
import app.analytics.EventBuilder
import app.analytics.EventSink
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.attribution.AppsFlyerStub
import analytics.appsflyer.BaseAppsFlyerTracker
import app.tasks.TaskOptions
import app.consent.ConsentLoadStatus
import app.consent.ConsentManager
import app.feedback.FeedbackClickListener
import app.stopwatch.picker.SwitchFunction
import app.security.DebugMenu
import app.billing4.LazyFragmentProperty
import app.revenue.AdRevenueTracker
import app.serial.StringSerializer
import app.serialization2.ContextualSerializer
import app.serialization2.PolymorphicSerializer
import app.serialization.builtins.BuiltinSerializers
import app.timer3.ControlAction
import app.timer3.LoopAction
import app.timer3.MuteAction
import app.timer3.NoneAction
import app.timer3.UnmuteAction
import app.stopwatch.picker.StateMachine
import app.subscription.DialogPresenter
import app.subscription.OverlayState
import app.support.DescriptorBuilder
import app.support.PolymorphicDescriptorKind
import app.support.SerialDescriptor
import app.support.SharedHelpers
import app.time.Duration
import app.time.DurationUnit
import app.time.DurationUtils
import app.timer5.TimerType
import app.ui.style.ButtonLayoutManager
import app.ui.style.ChartStyle
import com.zenrolio.foundation.advertising.inhouse.variant.internal.BlackFridayBannerDrawingModel
import com.zenrolio.foundation.advertising.inhouse.variant.internal.BlackFridayBannerParams
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import com.zenrolio.foundation.android.userinteraction.rating.view.StarView
import com.zenrolio.timerplus.commons.ui.widgets.TimerProgressBar
import com.zenrolio.timerplus.commons.ui.widgets.colorpicker.SelectableColorLabel
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragment
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemView
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.google.firebase.sessions.SessionDataSerializer
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/**
 * The receiver's type depends on switchId. The class holds no state besides these two fields, so
 * one instance can be invoked any number of times.
 */
class DispatchLambda(
    val receiver: Any?,
    val switchId: Int,
) : Function1<Any?, Any?> {

    /**
     * A null p1 gets past the cast only in branch 11, whose cast is nullable, and in branches 7
     * and 9, which never read p1.
     */
    override fun invoke(p1: Any?): Any? {
        return when (switchId) {
            // Fills an analytics event for a timer: the id is always added, and each boolean
            // parameter is true when that field of model differs from the same field of
            // initialModel.
            0 -> {
                val d = p1 as EventBuilder
                val p = receiver as TimerEditViewModel
                        val a1 = p.model.id
                        val l = EventBuilder.intParam(a1, "id")
                        val c = d as EventSink
                        c.addParam(l)
                        // Length changes are reported only in EDIT mode, under WorkChanged for
                        // interval timers and TimeChanged for every other type.
                        if (p.screenMode == EditMode.EDIT) {
                            val i0 = p.model
                            c.addParam(EventBuilder.boolEventOf(if (i0.type == TimerType.INTERVAL) "WorkChanged" else "TimeChanged", !Duration.areEqual(p.initialModel.length, i0.length)))
                        }
                        c.addParam(EventBuilder.boolEventOf("NameChanged", p.initialModel.name != p.model.name))
                        c.addParam(EventBuilder.boolEventOf("ColorLabelChanged", p.initialModel.colorLabel != p.model.colorLabel))
                        c.addParam(EventBuilder.boolEventOf("ProgressAlertsChanged", p.initialModel.progressAlerts != p.model.progressAlerts))
                        c.addParam(EventBuilder.boolEventOf("IndividualAlarmChanged", p.initialModel.alarmSettings != p.model.alarmSettings))
                        val i0 = p.model
                        // Rest, rounds, warm-up and cooldown flags are added only for INTERVAL
                        // timers, so other types send none of these four keys.
                        if (i0.type == TimerType.INTERVAL) {
                            c.addParam(EventBuilder.boolEventOf("RestChanged", !Duration.areEqual(p.initialModel.restLength, i0.restLength)))
                            c.addParam(EventBuilder.boolEventOf("RoundsChanged", p.initialModel.rounds != p.model.rounds))
                            c.addParam(EventBuilder.boolEventOf("WarmUpChanged", !Duration.areEqual(p.initialModel.warmUpLength, p.model.warmUpLength)))
                            c.addParam(EventBuilder.boolEventOf("CooldownChanged", !Duration.areEqual(p.initialModel.cooldownLength, p.model.cooldownLength)))
                        }
                Unit
            }
            // DebugMenu.isEnabled() forces a 10-second minimum fetch interval. Otherwise the
            // interval is the TaskOptions timeout, converted to seconds.
            1 -> {
                val builder = p1 as FirebaseRemoteConfigSettings.Builder
                        val r: Long
                        if (DebugMenu.isEnabled()) {
                            r = Duration.toLong(DurationUtils.toDuration(10, DurationUnit.SECONDS), DurationUnit.SECONDS)
                        } else {
                            val a1 = (receiver as TaskOptions).timeout
                            r = Duration.toLong(a1, DurationUnit.SECONDS)
                        }
                        builder.setMinimumFetchIntervalInSeconds(r)
                Unit
            }
            // The receiver action becomes the initial state. One handler is then registered per
            // action class, NoneAction, LoopAction, UnmuteAction and MuteAction, each a
            // SwitchFunction with its own id from 26 to 29.
            2 -> {
                val c = p1 as StateMachine.StateBuilder
                        val x = receiver as ControlAction
                        c.initialState = x
                        val g = SwitchFunction(26)
                        c.addState(StateMachine.TransitionTypes.TransitionTypeHolder.ofType(NoneAction::class.java), g)
                        val g1 = SwitchFunction(27)
                        c.addState(StateMachine.TransitionTypes.TransitionTypeHolder.ofType(LoopAction::class.java), g1)
                        val g3 = SwitchFunction(28)
                        c.addState(StateMachine.TransitionTypes.TransitionTypeHolder.ofType(UnmuteAction::class.java), g3)
                        val g4 = SwitchFunction(29)
                        c.addState(StateMachine.TransitionTypes.TransitionTypeHolder.ofType(MuteAction::class.java), g4)
                Unit
            }
            // Forwards each animated float to the view. The helper's result is returned unchanged,
            // as in the other forwarding branches.
            3 -> {
                val p0 = p1 as Float
                CircularTimerDisplay.applyAnimatedValue(receiver as CircularTimerDisplay, p0)
            }
            4 -> {
                val p0 = p1 as Boolean
                StopwatchPreferencesFragment.setNativeAdVisible(receiver as StopwatchPreferencesFragment, p0)
            }
            5 -> {
                val d = p1 as EventBuilder
                        // The "type" parameter is added only when eventsInfo.type is non-null.
                        // Otherwise the event is left as it was.
                        val d1 = (receiver as TimePickerBottomSheet).eventsInfo.type
                        if (d1 != null) {
                            val l = EventBuilder.stringParam("type", d1)
                            (d as EventSink).addParam(l)
                        }
                Unit
            }
            6 -> {
                val p0 = p1 as Float
                TimerItemView.onSpringUpdate(receiver as TimerItemView, p0)
            }
            // Handles a consent status error. It logs GoogleConsentStatusError with the current
            // consent status as "type". Passing null to removeCallbacksAndMessages drops every
            // pending callback and message on the handler, so nothing queued there runs after
            // FAILED_TO_LOAD is reported to the listener together with deferred. The network
            // callback is registered last.
            7 -> {
                        val e = receiver as ConsentManager
                        val params = arrayOf<EventParameter>(EventParameter("type", e.settings.getConsentStatus().toString()))
                        Analytics.logEvent(CustomEvent("GoogleConsentStatusError", params))
                        e.handler.removeCallbacksAndMessages(null)
                        val j = ConsentLoadStatus.FAILED_TO_LOAD
                        val i1 = e.deferred
                e.listener.onStatusChanged(j, i1)
                e.registerNetworkCallback()
                Unit
            }
            8 -> {
                val propertyProjection = p1 as KTypeProjection
                TypeReference.a(receiver as TypeReference, propertyProjection)
            }
            // Clears the lazy property's held value; p1 is ignored.
            9 -> {
                (receiver as LazyFragmentProperty<*>).value = null
                Unit
            }
            // True gives the button the first label and a FeedbackClickListener with id 0. False
            // gives the other label and id 1. Both labels are looked up by raw resource id.
            10 -> {
                val p0 = p1 as Boolean
                        val activity = receiver as FeedbackActivity
                        if (p0) {
                            activity.getBinding().actionButton.setText(activity.getString(2132017630))
                            activity.getBinding().actionButton.setOnClickListener(FeedbackClickListener(activity, 0))
                        } else {
                            activity.getBinding().actionButton.setText(activity.getString(2132017649))
                            activity.getBinding().actionButton.setOnClickListener(FeedbackClickListener(activity, 1))
                        }
                Unit
            }
            // Only a cancellation resets the stars. A null argument or any other Throwable leaves
            // them untouched.
            11 -> {
                val e1 = p1 as Throwable?
                        if (e1 is CancellationException) {
                            val iterator = (receiver as EmpowerRatingScreen).getStars().iterator()
                            while (iterator.hasNext()) {
                                val view = iterator.next() as StarView
                                view.reset()
                            }
                        }
                Unit
            }
            12 -> {
                val p0 = p1 as Float
                TimerProgressBar.applyAnimatedValue(receiver as TimerProgressBar, p0)
            }
            13 -> {
                val intValue = p1 as Int
                (receiver as DialogPresenter).selectedIndex = intValue
                Unit
            }
            14 -> {
                val p0 = p1 as Float
                SelectableColorLabel.setSelectorAnimProgressFrom(receiver as SelectableColorLabel, p0)
            }
            15 -> {
                val scalable = p1 as BlackFridayBannerParams.Scalable
                BlackFridayBannerDrawingModel.applyScalable(receiver as BlackFridayBannerDrawingModel, scalable)
            }
            16 -> {
                val scale = p1 as Float
                (receiver as OverlayState).scale = scale
                Unit
            }
            17 -> {
                val ex = p1 as CorruptionException
                FirebaseSessionsComponent.MainModule.Companion.d(receiver as SessionDataSerializer, ex)
            }
            // An AppsFlyerStub wrapping the tracker is added to AdRevenueTracker.listeners only
            // for non-premium users. Each false call builds and adds another wrapper, and true
            // neither adds nor removes one.
            18 -> {
                val isUserPremium = p1 as Boolean
                if (!isUserPremium) {
                    val f = receiver as BaseAppsFlyerTracker
                    val h1 = AppsFlyerStub(f)
                    AdRevenueTracker.listeners.add(h1)
                }
                Unit
            }
            19 -> {
                // Lays out the separator, both rounded halves, the icon and text bounds, and the gradients.
                val a = p1 as ChartStyle.ChartDimensions
                val c = receiver as ButtonLayoutManager
                val height = c.bounds.height()
                val k = a.axisOffset
                val f1 = 2f
                // The title text size starts at the button height minus axisOffset on both sides.
                // For example, height 48 and axisOffset 6 give 36, and fitText is then called with
                // the label, iconRect and this size.
                val f2 = (height - k * f1)
                val p = c.titlePaint
                p.textSize = f2
                val a1 = c.params
                val f3 = a1.label
                val g = c.iconRect
                val maxTextSize = 0f
                var textSize = f2
                ButtonLayoutManager.fitText(p, f3, g, maxTextSize, textSize)
                val c1 = c.bounds
                val b2 = c.rtl
                val i1 = a.tickLength
                val j1 = a.gridSpacing
                // f4 is where the two halves split. In LTR it is measured from the right edge:
                // right 300, gridSpacing 10, iconRect width 40 and tickLength 5 give 245. When rtl
                // is set, it is mirrored from the left edge.
                val f4 = if (b2) c1.left + j1 + g.width() + i1 else c1.right - j1 - g.width() - i1
                val h1 = a.labelPadding
                // f5 sits labelPadding from f4 on the outline half's side, so padding 8 in the
                // example gives 237. The strip between f5 and f4 is shared by the two paths along
                // a diagonal.
                val f5 = f4 + (if (b2) h1 else -h1)
                val i2 = c.outlinePath
                // rewind clears the previous geometry, so repeated layouts do not stack shapes in
                // the same Path.
                i2.rewind()
                // The radii arrays follow Path order (top-left, top-right, bottom-right,
                // bottom-left, as x,y pairs), so only the outer corners are rounded: the right
                // side in RTL and the left side in LTR.
                if (b2) {
                    val top = c1.top
                    val right = c1.right
                    val bottom = c1.bottom
                    val b3 = a1.palette
                    val d1 = b3.topCornerRadius
                    val e1 = b3.bottomCornerRadius
                    i2.addRoundRect(f5, top, right, bottom, floatArrayOf(0f, 0f, d1, d1, e1, e1, 0f, 0f), Path.Direction.CW)
                } else {
                    val left = c1.left
                    val top = c1.top
                    val bottom = c1.bottom
                    val b3 = a1.palette
                    val d1 = b3.topCornerRadius
                    val e1 = b3.bottomCornerRadius
                    i2.addRoundRect(left, top, f5, bottom, floatArrayOf(d1, d1, 0f, 0f, 0f, 0f, e1, e1), Path.Direction.CW)
                }
                // This triangle runs (f5, top), then f5 shifted by labelPadding to reach f4 at the
                // top, then (f5, bottom). It gives the outline half a slanted inner edge.
                i2.moveTo(f5, c1.top)
                i2.lineTo((if (b2) -h1 else h1) + f5, c1.top)
                i2.lineTo(f5, c1.bottom)
                i2.lineTo(f5, c1.top)
                val k1 = c.clipPath
                k1.rewind()
                if (b2) {
                    val left = c1.left
                    val top = c1.top
                    val bottom = c1.bottom
                    val b3 = a1.palette
                    val d1 = b3.topCornerRadius
                    val e1 = b3.bottomCornerRadius
                    k1.addRoundRect(left, top, f4, bottom, floatArrayOf(d1, d1, 0f, 0f, 0f, 0f, e1, e1), Path.Direction.CW)
                } else {
                    val top = c1.top
                    val right = c1.right
                    val bottom = c1.bottom
                    val b3 = a1.palette
                    val d1 = b3.topCornerRadius
                    val e1 = b3.bottomCornerRadius
                    k1.addRoundRect(f4, top, right, bottom, floatArrayOf(0f, 0f, d1, d1, e1, e1, 0f, 0f), Path.Direction.CW)
                }
                // This triangle runs (f4, top), (f4, bottom), (f5, bottom). It uses the same
                // diagonal from (f4, top) to (f5, bottom), so the two halves meet along one
                // slanted line with no gap and no overlap.
                k1.moveTo(f4, c1.top)
                k1.lineTo(f4, c1.bottom)
                k1.lineTo((if (!b2) -h1 else h1) + f4, c1.bottom)
                k1.lineTo(f4, c1.top)
                val a2 = a1.palette.icon
                val d1 = c.textBounds
                // With an icon, textBounds gets a box cornerRadius wide, inset by pixelScale at
                // top and bottom, and placed a.left from the left edge (a.right from the right
                // edge in RTL). That box becomes the drawable's bounds. Without an icon it is
                // emptied, so the text area starts at the button edge.
                if (a2 != null) {
                    val d2 = a.pixelScale
                    val a3 = a.cornerRadius
                    if (b2) {
                        val f6 = c1.right - a.right
                        d1.set((f6 - a3).toInt(), (c1.top + d2).toInt(), f6.toInt(), (c1.bottom - d2).toInt())
                    } else {
                        val f6 = c1.left + a.left
                        d1.set(f6.toInt(), (c1.top + d2).toInt(), (f6 + a3).toInt(), (c1.bottom - d2).toInt())
                    }
                    a2.setBounds(d1)
                } else {
                    d1.setEmpty()
                }
                val f6 = c.iconBounds
                val g1 = a.markerSize
                val f7 = a.strokeWidth
                val e1 = a.textPadding
                // iconBounds is the text area. It starts just past the icon, or at the outer edge
                // when there is none, plus textPadding. It ends markerSize short of f5 and is
                // inset vertically by strokeWidth.
                if (b2) {
                    val f8 = if (!d1.isEmpty) d1.left.toFloat() else c1.right
                    f6.set(g1 + f5, c1.top + f7, f8 - e1, c1.bottom - f7)
                } else {
                    f6.set((if (!d1.isEmpty) d1.right.toFloat() else c1.left) + e1, c1.top + f7, f5 - g1, c1.bottom - f7)
                }
                val height1 = f6.height()
                val n = c.textPaint
                // The text size starts at the area's height, and fitText measures into tempRect
                // within its width. The shadow paint copies textSize only after fitText has run,
                // so it matches whatever size fitText leaves.
                n.textSize = height1
                val b3 = a1.palette.text
                val width = f6.width()
                val e2 = c.tempRect
                ButtonLayoutManager.fitText(n, b3, e2, width, height1)
                c.titleShadowPaint.textSize = n.textSize
                val h2 = c.tempRectF
                val k2 = a.axisOffset
                // tempRectF covers the half on the far side of f4. It is offset by tickLength at
                // the f4 end and by gridSpacing at the outer edge, and inset vertically by
                // axisOffset.
                if (b2) {
                    h2.set(c1.left + i1, c1.top + k2, f4 - j1, c1.bottom - k2)
                } else {
                    h2.set(i1 + f4, c1.top + k2, c1.right - j1, c1.bottom - k2)
                }
                val f8 = if (b2) c1.right else c1.left
                val j2 = c.fillPaint
                val centerY = c1.centerY()
                val centerY1 = c1.centerY()
                val mode = Shader.TileMode.CLAMP
                val h3 = a1.fillPositions
                val g2 = a1.fillColors
                // The fill gradient runs horizontally at mid-height, from the outline half's outer
                // edge to f4.
                j2.shader = LinearGradient(f8, centerY, f4, centerY1, g2, h3, mode)
                val height2 = e2.height()
                val top = f6.top
                val height3 = f6.height()
                val f9 = height2.toFloat()
                // f10 centres the measured text height vertically in iconBounds. For example, top
                // 10, height 40 and text height 20 give 20, so the text gradient spans 20 to 40.
                val f10 = (height3 - f9) / f1 + top
                val centerX = f6.centerX()
                val centerX1 = f6.centerX()
                val j3 = a1.textPositions
                val i3 = a1.textColors
                n.shader = LinearGradient(centerX, f10, centerX1, (f10 + f9), i3, j3, mode)
                val f11 = if (b2) c1.left else c1.right
                val l = c.strokePaint
                val centerY2 = c1.centerY()
                val centerY3 = c1.centerY()
                val l1 = a1.strokePositions
                val k3 = a1.strokeColors
                // The stroke gradient runs from f5 to the opposite outer edge, across the strip
                // and the clip half.
                l.shader = LinearGradient(f5, centerY2, f11, centerY3, k3, l1, mode)
                Unit
            }
            20 -> {
                val a = p1 as DescriptorBuilder
                        // Annotations are copied from the fallback serializer's descriptor when
                        // both exist. Otherwise they are an empty list, so this branch never
                        // assigns null.
                        val b2 = (receiver as ContextualSerializer).fallbackSerializer
                        var list: List<Annotation>? = null
                        if (b2 != null) {
                            val descriptor = b2.descriptor
                            if (descriptor != null) {
                                list = descriptor.annotations
                            }
                        }
                        if (list == null) {
                            list = emptyList()
                        }
                        a.annotations = list
                Unit
            }
            else -> {
                // Describes a polymorphic value as two elements: "type", a string, and "value", a
                // primitive descriptor named after the base class's simple name, for example
                // Polymorphic<Shape> for a base class Shape. The serializer's class annotations
                // are copied onto the builder.
                val a = p1 as DescriptorBuilder
                BuiltinSerializers.serializer(String.Companion)
                        DescriptorBuilder.addElement(a, "type", StringSerializer.descriptor)
                val d = receiver as PolymorphicSerializer
                        DescriptorBuilder.addElement(
                            a,
                            "value",
                            SharedHelpers.buildPrimitiveDescriptor(
                                "kotlinx.serialization.Polymorphic<" + d.baseClass.simpleName + ">",
                                PolymorphicDescriptorKind,
                                emptyArray<SerialDescriptor>()
                            )
                        )
                        val b2 = d.classAnnotations
                        a.annotations = b2
                Unit
            }
        }
    }
}
