/*
 * Runs one of many small callback bodies from a single class, choosing the body by the integer
 * kind given at construction and the object captured with it. Each branch casts both the captured
 * target and the incoming argument to the types it expects, so a kind paired with the wrong target
 * throws ClassCastException. The bodies cover analytics parameters, notification alarms, theme
 * switching, back-press handling, inset padding, animation progress and serialization descriptor
 * building. Some branches build further instances of this class with another kind, so that kind's
 * body fills the analytics event they log.
 */
package app.batteryopt

import android.animation.ValueAnimator
import android.app.PendingIntent
import android.content.Intent
import android.os.PowerManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.G_2
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeContentScrollableStandardBinding
import com.zenrolio.foundation.android.userinteraction.survey.databinding.ActivitySurveyBinding
import com.zenrolio.foundation.android.userinteraction.themes.ThemePickerFragment
import com.zenrolio.timerplus.feature.notifications.batteryopt.BatteryOptProxyActivity
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory
import com.zenrolio.timerplus.feature.settings.PreferencesFragment
import com.zenrolio.timerplus.ui.main.MainActivity
import app.actions.ActionCallback
import app.alarms.setExactAlarm
import app.analytics.EventBuilder
import app.analytics.events.DurationRange
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import app.animation.StateAnimationHost.StateAnimation
import app.carousel.FeaturesCarousel
import app.carousel.InsetPaddingView
import app.compat.BatteryOptResult
import app.data.model.SqliteDatabase
import app.events.Event
import app.analytics.FirebaseTracker
import app.analytics.InstallationIdCopier
import app.pendingintents.PendingIntents
import app.permissions.shouldShowBatteryUsage
import app.power.BatteryOptManagerImpl
import app.rating.ActivityViewHolder
import app.rating.AnimationController
import app.rating.AnimationSizes
import app.rating.AnimationUpdateListener
import app.restart.FadeType
import app.revenue.AdRevenueData
import app.security.DebugMenu
import app.stopwatch.alerts.StopwatchAlertsFragment
import app.stopwatch.model.ElapsedSnapshot
import app.subscription.ScrollableContentView.VerticallyCenteredFrameLayout
import app.ui.stopwatch.ModeState
import alarmsound.TimerEditFragment
import app.util.startActivitySafely
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder
import s0.b_2
import stopwatch.StopwatchViewModel
import themes.AppTheme
import themes.ModernDarkTheme
import themes.ModernLightTheme
import themes.PlusDarkTheme
import themes.ThemesFragment

/**
 * Shared implementation of several one-argument callbacks: [kind] selects the body to run
 * and [target] is the value the callback captured.
 */
class DeleteButton(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Kinds 1 and 8 return a String and kind 11 returns whatever the fragment call returns; most
     * other kinds run a side effect and return Unit. Any kind without its own branch falls through
     * to the TimerEditFragment body at the end.
     */
    override fun invoke(value: Any?): Any? =
        when (kind) {
            // Builds a "name: serialName" label for the element at the given index, for example
            // index 0 with a name "id" and an Int descriptor gives "id: kotlin.Int"; an index
            // outside the element lists throws.
            1 -> {
                value as Int
                with (target as SerialDescriptorImpl) {
                    "${elementNames[value]}: ${elementDescriptors[value].serialName}"
                }
            }
            24 -> {
                value as OnBackPressedCallback
                // The callback is disabled before onBackPressed so the dispatcher skips it and
                // performs the normal back navigation instead of calling this same callback again.
                value.isEnabled = false

                val fragment = target as StopwatchAlertsFragment
                fragment.activity?.onBackPressed()
                // With no current state the screen still closes, but nothing is logged.
                val viewModelState = fragment.viewModel.state.value.value ?: return Unit
                // The saved alerts become the target of a kind 25 instance, so that branch adds
                // their fields to the logged event.
                fragment.logger.logEvent("StopwatchProgressAlertsDialogSave", DeleteButton(viewModelState.alerts, 25))
                Unit
            }
            26 -> {
                value as EventBuilder
                target as StopwatchViewModel
                // Records the lap count as text, so 12 laps is sent as "12".
                value.add(value.stringParam("Laps", (target.state.laps.size).toString()))
                Unit
            }
            23 -> {
                value as EventBuilder
                target as ModeState

                // Each flag is true only when the edited value differs from the one the screen
                // opened with.
                value.add(value.booleanParam("WarmUpChanged", target.initialSettings.duration != target.editedSettings.duration))
                value.add(value.booleanParam("ProgressAlertsChanged", target.initialSettings.alerts != target.editedSettings.alerts))
                Unit
            }
            25 -> {
                value as EventBuilder
                target as ElapsedSnapshot

                value.add(value.booleanParam("ProgressAlertsEnabled", target.progressAlertsEnabled))
                value.add(value.booleanParam("SoundEnabled", target.soundEnabled))
                value.add(value.booleanParam("VibrationEnabled", target.vibrationEnabled))
                // The interval is turned into whole milliseconds and formatted through the
                // DurationRange buckets, so the event carries a range label and not the exact
                // duration.
                val interval = MediumDurationRange.formatTime(target.interval.inWholeMilliseconds, DurationRange::class.java)
                value.add(value.stringParam("Interval", interval))
                Unit
            }
            4 -> {
                value as Long
                target as StopwatchNotificationFactory
                val alarmManager = target.alarmManager.value
                // Builds a one-shot broadcast to the stopwatch notification receiver;
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's
                // extras.
                val intent = PendingIntents.getBroadcastIntent(
                    Intent("com.zenrolio.timerplus.stopwatch.action.UPDATE_NOTIFICATION", null, target.context, StopwatchNotificationEvents::class.java),
                    0,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The argument is the time at which the notification update should fire.
                alarmManager.setExactAlarm(value, intent)
                Unit
            }
            28 -> {
                value as OnBackPressedCallback
                value.isEnabled = false

                // Same back-press handling as kind 24: the callback was disabled just above so the
                // activity's back press is not routed back into it.
                val fragment = target as ThemesFragment
                fragment.activity?.onBackPressed()

                val appThemeFlow = fragment.currentThemeProvider
                val appTheme = appThemeFlow.value
                // Reached only when the picked theme differs from the one in use; otherwise the
                // window colours are restored below.
                if (appTheme != fragment.selectedTheme) {
                    // If nothing was picked, the method returns here without restoring the window
                    // colours.
                    val selectedTheme = fragment.selectedTheme ?: return Unit
                    fragment.preferences.themeName = selectedTheme.toString()
                    // Only the two dark themes select night mode; every other theme forces day
                    // mode.
                    AppCompatDelegate.setDefaultNightMode(
                        if (selectedTheme !is PlusDarkTheme && selectedTheme !is ModernDarkTheme) AppCompatDelegate.MODE_NIGHT_NO
                        else AppCompatDelegate.MODE_NIGHT_YES
                    )
                    // Logs the change through a kind 27 instance, which adds the theme name with
                    // spaces removed.
                    fragment.logger.logEvent("ThemeScreenChanged", DeleteButton(selectedTheme, 27))
                    // Switching between a modern and a non-modern theme needs the main screen to be recreated
                    val previousTheme = appThemeFlow.value
                    // True when one side of the change is a modern theme and the other is not;
                    // changes within the modern pair or within the other themes skip the restart.
                    if ((previousTheme is ModernLightTheme || previousTheme is ModernDarkTheme) &&
                        selectedTheme !is ModernLightTheme && selectedTheme !is ModernDarkTheme ||
                        appThemeFlow.value.let { it !is ModernLightTheme && it !is ModernDarkTheme } &&
                        (selectedTheme is ModernLightTheme || selectedTheme is ModernDarkTheme)) {
                        val activity = fragment.requireActivity()
                        val ft = FadeType.FADE
                        val intent = Intent(activity, MainActivity::class.java)
                        // CLEAR_TASK together with the restart extras starts MainActivity in a
                        // fresh task, and finishing the current activity ends the old screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra("RESTART_HELPER_EXTRA_INNER_RESTART", true)
                        intent.putExtra("RESTART_HELPER_OVERRIDE_ANIMATION", ft)
                        activity.startActivitySafely(intent)
                        activity.finish()
                    }
                } else {
                    // With the theme unchanged, the navigation and status bar colours and icon
                    // appearance saved on the fragment are put back.
                    val activity = fragment.requireActivity()
                    activity.window.setNavigationBarColor(fragment.originalNavigationBarColor)
                    activity.window.setStatusBarColor(fragment.originalStatusBarColor)
                    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                        .setAppearanceLightNavigationBars(fragment.isLightNavigationBar)
                    WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                        .setAppearanceLightStatusBars(fragment.isLightStatusBar)
                }
                Unit
            }
            5 -> {
                value as Float
                target as StateAnimation

                // The float is written straight into the animation's progress.
                target.progress = value
                Unit
            }
            21 -> {
                value as EventBuilder
                target as AdRevenueData
                // valueMicros is divided by one million, so 2,500,000 is reported as a value of
                // 2.5 in the given currency.
                value.add(EventParameter.of("value", target.valueMicros / 1000000.0))
                value.addParam("currency", target.currencyCode)
                value.addParam("ad_platform", target.mediationNetwork.id)
                // Each optional field below is added only when it is non-null, so the event
                // carries just the parameters the revenue data has.
                target.monetizationNetwork?.let { id -> value.addParam("ad_source", id) }
                value.addParam("ad_unit_name", target.adUnitId)
                value.addParam("ad_format", target.adType.id)
                target.placement?.let { id -> value.addParam("placement", id) }
                target.adSourceId?.let { id -> value.addParam("ad_source_id", id) }
                target.adSourceInstanceName?.let { id -> value.addParam("ad_source_instance_name", id) }
                target.adSourceInstanceId?.let { id -> value.addParam("ad_source_instance_id", id) }
                target.mediationGroupName?.let { id -> value.addParam("mediation_group_name", id) }
                target.mediationABTestName?.let { id -> value.addParam("mediation_abtest_name", id) }
                target.mediationABTestVariant?.let { id -> value.addParam("mediation_abtest_variant", id) }
                target.creativeId?.let { id -> value.addParam("creative_id", id) }
                target.dspName?.let { id -> value.addParam("dsp_name", id) }
                target.dspId?.let { id -> value.addParam("dsp_id", id) }
                Unit
            }
            15 -> {
                value as JsonElement
                target as AbstractJsonTreeEncoder

                target.a0(value, target.a.last())
                Unit
            }
            27 -> {
                value as EventBuilder
                target as AppTheme

                // Spaces are stripped from the theme's text form, so a theme whose toString is
                // "Modern Light" is reported as "ModernLight".
                val result = target.toString().replace(" ", "")
                value.add(value.stringParam("result", result))
                Unit
            }
            20 -> {
                value as SqliteDatabase
                target as Array<Any?>

                // The captured array becomes the statement's bind arguments, in array order.
                value.bindArgs(target)
                Unit
            }
            3 -> {
                value as Float

                target as FeaturesCarousel
                // Carousel progress follows the animated float directly.
                target.progress = value
                Unit
            }
            6 -> {
                value as Long
                target as TimerNotificationFactory
                // Same scheduling as kind 4, but the broadcast targets the timer notification
                // receiver with the timer update action.
                val alarmManager = target.alarmManager.value
                val intent = PendingIntents.getBroadcastIntent(
                    Intent("com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION", null, target.context, TimerNotificationEvents::class.java),
                    0,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                )
                alarmManager.setExactAlarm(value, intent)
                Unit
            }
            9 -> {
                value as ClassSerialDescriptorBuilder
                target as TripleSerializer<*, *, *>

                // Elements are declared in the order first, second, third, which gives them
                // indices 0, 1 and 2 in the descriptor.
                value.element("first", target.aSerializer.descriptor)
                value.element("second", target.bSerializer.descriptor)
                value.element("third", target.cSerializer.descriptor)
                Unit
            }
            17 -> {
                value as List<*>
                target as KSerializer<*>
            }
            14 -> {
                value as Int

                target as VerticallyCenteredFrameLayout
                // The inset is added to the current top padding and the other sides are kept; each
                // call adds again, so two calls with 24 raise the top padding by 48.
                target.setPadding(target.paddingLeft, target.paddingTop + value, target.paddingRight, target.paddingBottom)
                Unit
            }
            22 -> {
                value as AnimationSizes
                target as ActivityViewHolder

                // The content view is set to the start height before animating, so the animation
                // never begins from a stale height.
                val contentView = target.contentView
                contentView.layoutParams = contentView.layoutParams.apply { height = value.start }

                // AnimationController holds one shared animator; the running one is cancelled
                // first so two resize animations never drive the same view at once.
                AnimationController.currentAnimator.cancel()
                // Animates the height from start to end over 300 ms, and the update listener
                // applies each value to the content view.
                AnimationController.currentAnimator = ValueAnimator.ofInt(value.start, value.end).apply {
                    interpolator = b_2()
                    duration = 300L
                    val listener = AnimationUpdateListener(contentView, 0)
                    addUpdateListener(listener)
                }
                AnimationController.currentAnimator.start()
                Unit
            }
            10 -> {
                value as Event

                target as ActionCallback
                // Forwards the event unchanged to the captured callback.
                target.invoke(value)
                Unit
            }
            7 -> {
                value as ClassSerialDescriptorBuilder
                target as ObjectSerializer<*>

                // Copies the object serializer's annotations onto the descriptor being built.
                value.annotations = target._annotations
                Unit
            }
            8 -> {
                value as Int
                // Same label format as kind 1, but read through the plugin-generated descriptor's
                // names and element lookup.
                with (target as PluginGeneratedSerialDescriptor) {
                    "${names[value]}: ${getElementDescriptor(value).serialName}"
                }
            }
            12 -> {
                value as Int

                target as InsetPaddingView
                // Adds the inset to the top padding in the same cumulative way as kind 14.
                target.setPadding(target.paddingLeft, target.paddingTop + value, target.paddingRight, target.paddingBottom)
                Unit
            }
            13 -> {
                value as Int

                target as IncludeContentScrollableStandardBinding
                // The content container gets the inset as extra top padding, and the scroll view's
                // scrollPosition is set to the same amount.
                target.contentContainer.setPadding(
                    target.contentContainer.paddingLeft,
                    target.contentContainer.paddingTop + value,
                    target.contentContainer.paddingRight,
                    target.contentContainer.paddingBottom
                )
                target.scrollView.scrollPosition = value
                Unit
            }
            2 -> {
            value as String

            target as FirebaseTracker
            // Stores the installation ID as the fb_id user property.
            target.logUserProperty("fb_id", value)

            // Adds a debug menu entry whose action copies this same installation ID.
            DebugMenu.NO_VALUE.addText("Copy Firebase installation ID", "Set as fb_id user property", InstallationIdCopier(value, 0))
            Unit
        }
        11 -> {
            // Hands the lifecycle value to the fragment's own handler and returns its result.
            PreferencesFragment.onNativeAdLifecycle(target as PreferencesFragment, value as G_2)
        }
        18 -> {
            value as List<*>

            target as ActivitySurveyBinding
            // The secondary button is enabled only while the list has at least one entry; an empty
            // list disables it.
            target.secondaryButton.isEnabled = value.isNotEmpty()
            Unit
        }
        16 -> {
            value as JsonElement
            target as Ref.ObjectRef<Any?>

            // Stores the element in the shared reference so the code holding the ref can read it
            // after this callback returns.
            target.element = value
            Unit
        }
        0 -> {
            value as BatteryOptResult
            target as BatteryOptProxyActivity
            val manager = target.batteryOptManager as BatteryOptManagerImpl
            // Re-reads the exemption from PowerManager after the system screen returns; if the
            // service is unavailable the app is treated as already exempt.
            val powerManager = ContextCompat.getSystemService(manager.context, PowerManager::class.java)
            manager.batteryOptimizationIgnored.value =
                powerManager?.isIgnoringBatteryOptimizations(manager.context.packageName) ?: true
            // The granted or denied event is chosen by the manager's shouldShowBatteryUsage check
            // after the refresh above.
            target.logger.logEvent(if (target.batteryOptManager.shouldShowBatteryUsage()) "BatteryUsagePermissionGranted"
            else "BatteryUsagePermissionDenied")
            // The proxy activity closes once the result is handled.
            target.finish()
            Unit
        }
        19 -> {
            value as Float

            target as ThemePickerFragment
            // Passes the animated float to the fragment, which applies it as progress.
            target.applyProgress(value)
            Unit
        }
        else -> {
            value as EventBuilder
            // checkNotNull throws IllegalStateException when the view model holds no timer, so
            // this branch expects the timer to be loaded.
            val timer = checkNotNull((target as TimerEditFragment).viewModel.timer.value.value)
            // Logs the timer's type in its text form under the "type" key.
            value.add(value.stringParam("type", timer.type.toString()))
            Unit
        }
    }
}
