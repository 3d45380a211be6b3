/*
 * Resolves one deferred value or side effect per call: the constructor pairs a target with a kind
 * code, and invoke casts target to the type that kind expects, then builds, reads or changes
 * something on it. Nothing is cached, so each invoke repeats the work, such as inflating a layout
 * or creating a popup menu. Results range from views, drawables and factories to reflective
 * methods and Unit, so callers must cast the result to what their kind returns.
 */
package app.stopwatch.picker

import Ca.x0
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.drawable.InsetDrawable
import android.media.AudioManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.sqlite.driver.AndroidSQLiteConnection
import app.actions.MenuClickAction
import alarmsound.AlarmSoundViewModel
import app.stopwatch.alerts.StopwatchAlertsFragment
import app.animation.ViewSpringHelper
import viewbinding4.ViewHolderBinder
import app.timerlist.TimerActionMenu
import ads.nativeconfig.NativeAdHolder
import app.promotion.PlanButton
import app.carousel.ViewRevealAnimation
import app.alarm.sound2.AsyncRingtonePlayer
import app.alarm.sound2.TimedRingtonePlayer
import app.support2.StringProvider
import app.survey.SurveyRepository
import app.themes.ThemeAttributes
import app.timer3.FullScreenTimerViewModel
import app.timer3.TimerFullFragment
import app.timer3.TimerScreenInitializer
import app.viewbinding.ViewBindingInflater
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.subscription.view.ContentScrollView
import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PromoLabelVertical
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.databinding.LayoutTimePickerDialogBinding
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragment
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView
import com.zenrolio.timerplus.ui.timer.list.widget.TimerControlButton
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlin.time.AbstractLongTimeSource

/** Deferred value providers and callbacks; [kind] selects which one [target] is used for. */
class DeferredAction(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {

    /**
     * A target whose type does not match its kind fails with ClassCastException at the cast; any
     * kind outside 0 to 28, negative ones included, falls to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        // Same window touch slop that DialogTouchOutsideListener reads lazily, here fetched fresh
        // on every call.
        0 -> ViewConfiguration.get((target as DialogTouchOutsideListener).dialog.context).scaledWindowTouchSlop

        1 -> {
            val fragment = target as TimePickerDialogFragment
            // Inflated with a null parent and attachToRoot false, so the binding's root comes back
            // detached and the caller must add it to a parent.
            LayoutTimePickerDialogBinding.bind(
                LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.layout_time_picker_dialog, null, false),
            )
        }

        2 -> {
            val item = target as Aa.r_2

            x0.c(item, item.k)
        }

        3 -> {
            val scrollView = target as ContentScrollView

            // A missing background resource throws IllegalStateException instead of returning
            // null.
            ContextCompat.getDrawable(scrollView.context, scrollView.backgroundImageResId)
                ?: error("Required value was null.")
        }

        4 -> (target as ViewRevealAnimation).progress
        5 -> (target as PlanButton.StateAnimation).progress
        6 -> {
            val promoLabel = target as PromoLabelVertical
            // The 4dp corner radius is converted with the system display metrics rather than the
            // label's own context; at density 2.0 that is 8px.
            val background = MaterialShapeDrawable(
                ShapeAppearanceModel().withCornerSize(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4.0f,
                        Resources.getSystem().displayMetrics,
                    ),
                ),
            )

            // The new drawable becomes the label's background and is also returned, so the caller
            // can restyle that same instance.
            promoLabel.background = background
            background
        }

        7 -> {
            val repo = target as SurveyRepository

            // One preferences file per survey config id, so an id of 7 gives usage_survey_7; mode
            // 0 is private.
            BaseApplication
                .getInstance()
                .getSharedPreferences(
                    "usage_survey_${repo.surveyConfig.id}",
                    0,
                )
        }

        8 -> {
            val activity = target as ThemesActivity

            ThemeAttributes(
                context = activity,
                style = activity.input.themeStyles.style,
                fallbackAttr = activity.input.themeStyles.fallbackAttr,
            )
        }

        9 -> {
            val holder = target as NativeAdHolder

            // The ?. calls make this do nothing when there is no preference or container; the
            // branch returns Unit either way.
            holder.preference?.adContainer?.removeAllViews()
            Unit
        }

        10 -> {
            (target as Function0<*>).invoke()
            Unit
        }

        11 -> {
            val config = target as K1.a_2
            val connectionManager = config.a.a(config.b) as AndroidSQLiteConnection

            K1.b_2(connectionManager)
        }

        // Throws IllegalStateException naming AudioManager when the service lookup returns null.
        12 -> ContextCompat.getSystemService(
            (target as AsyncRingtonePlayer).context,
            AudioManager::class.java,
        ) ?: error("The service ${AudioManager::class.java.simpleName} could not be retrieved.")

        13 -> (target as TimedRingtonePlayer).stop()
        14 -> (target as StopwatchAlertsFragment).requireParentFragment()
        15 -> (target as StringProvider).getString(R.string.comments)
        16 -> {
            ((target as AlarmSoundViewModel).ringtonePlayer as TimedRingtonePlayer).base = null
            Unit
        }

        17 -> {
            val fragment = target as TimerFullFragment

            // The factory builds FullScreenTimerViewModel through TimerScreenInitializer with the
            // fragment's viewModelFactory and timerId; requests for any other view model class
            // have no initializer.
            InitializerViewModelFactoryBuilder()
                .apply {
                    addInitializer(
                        FullScreenTimerViewModel::class,
                        TimerScreenInitializer(
                            fragment.viewModelFactory,
                            fragment.timerId,
                            0,
                        ),
                    )
                }.build()
        }

        18 -> (target as CircularTimerDisplay).progressView
        19 -> StopwatchPreferencesFragment.createViewModelFactory(target as StopwatchPreferencesFragment)
        20 -> {
            val receiver = target as TimerActionMenu
            // The popup is built and returned unshown; the caller decides when to show it.
            val popupMenu = PopupMenu(
                receiver.context,
                receiver.anchor,
                5,
            )

            popupMenu.menuInflater.inflate(
                R.menu.menu_timer,
                popupMenu.menu,
            )
            (popupMenu.menu as? MenuBuilder)?.let { menu ->
                menu.setOptionalIconsVisible(true)
                // Each visible icon is wrapped with offsetPx on the left and right and none above
                // or below, so a 24px icon with offsetPx 8 takes 40px.
                menu.getVisibleItems().forEach { menuItem ->
                    menuItem.icon = InsetDrawable(
                        menuItem.icon,
                        receiver.offsetPx,
                        0,
                        receiver.offsetPx,
                        0,
                    )
                }
            }

            popupMenu.setOnMenuItemClickListener(
                MenuClickAction(
                    receiver,
                    13,
                ),
            )
            popupMenu
        }

        21 -> {
            val item = target as ListItemTimeView
            val spring = ViewSpringHelper.getViewSpring(
                item,
                DynamicAnimation.ALPHA,
                item.springStiffness,
                12,
            )

            // The clamp keeps the alpha spring between 0.3 and 1.0, so the view never fades below
            // 30% opacity.
            spring.setMinValue(0.3f)
            spring.setMaxValue(1.0f)
            spring
        }

        22 -> {
            val button = target as TimerControlButton
            val iconHeight = button.drawable.intrinsicHeight
            val iconWidth = button.drawable.intrinsicWidth
            // Area inside the padding; the icon is scaled to 55% of its height and centred within
            // it.
            val drawableWidth = button.width - (button.paddingLeft + button.paddingRight)
            val drawableHeight = button.height - (button.paddingTop + button.paddingBottom)
            // A 100x100 button with 10px padding gives an 80x80 area, and a 24x24 icon scales by
            // 0.55*80/24, about 1.83, to about 44x44.
            val iconScale = 0.55f * drawableHeight / iconHeight

            val iconWidthScaled = iconWidth * iconScale
            val iconHeightScaled = iconHeight * iconScale
            val mat1 = Matrix()

            mat1.setTranslate(
                (drawableWidth - iconWidthScaled) * 0.5f,
                (drawableHeight - iconHeightScaled) * 0.5f,
            )

            val mat2 = Matrix()

            mat2.setScale(iconScale, iconScale)

            val finalMatrix = Matrix(mat1)

            // preConcat applies the scale before the translation, so the icon is scaled about the
            // origin and then moved by the centring offset, (80-44)/2 = 18px in that example.
            finalMatrix.preConcat(mat2)
            button.imageMatrix = finalMatrix
            Unit
        }

        23 -> (target as TimerItemView).timeView
        24 -> (target as InteractionDialog).finish()
        25 -> {
            val stamp = target as AbstractLongTimeSource

            stamp.b()
        }

        26 -> {
            val flow = target as app.channels.D_2
            val result = Unit

            (flow as pa.q_2).j(result)
            result
        }

        27 -> (target as View).setOnTouchListener(null)
        28 -> {
            val binder = target as ViewHolderBinder

            // Looks up a bind(View) method on the binding class and returns the Method without
            // invoking it; a class without one throws NoSuchMethodException.
            binder.bindingClass.getMethod("bind", View::class.java)
        }

        else -> {
            val item = target as ViewBindingInflater

            item.bindingClass.getMethod("bind", View::class.java)
        }
    }
}
