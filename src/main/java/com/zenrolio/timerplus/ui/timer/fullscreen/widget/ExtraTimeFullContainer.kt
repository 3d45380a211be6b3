/*
 * Shows a pill-shaped control split into a left and a right extra-time button, each labelled by a
 * text switcher that shows a signed amount such as "-10s" or "+30s". Setting isExpired picks the
 * amounts (-10s and +30s, or +30s and +60s), the label color and the slide direction, then pushes
 * the new labels into both switchers. The constructor inflates the children, reads the divider and
 * border color from XML attributes and shapes the background and buttons. onDraw adds a vertical
 * divider at the centre. onInterceptTouchEvent takes a gesture away from a button once the finger
 * leaves the half it started in.
 */
package com.zenrolio.timerplus.ui.timer.fullscreen.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.content.res.ColorStateList
import android.content.res.Resources
import android.widget.TextView
import androidx.core.view.doOnLayout
import app.support2.TimeComponentsProvider
import theme.resolveColor
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ViewExtraTimeFullBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ui.HiltCustomView
import ui.timer.fullscreen.ExtraTimeRectProvider
import viewbinding.ViewBindingInflater
import viewbinding.bindViewGroup

@AndroidEntryPoint
class ExtraTimeFullContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HiltCustomView(context, attrs, defStyleAttr, 1) {

    /**
     * Binds the children that init inflates into this view, so binding is read only after that
     * inflate has run.
     */
    private val binding: ViewExtraTimeFullBinding by bindViewGroup {
        ViewBindingInflater(ViewExtraTimeFullBinding::class.java).bind(this)
    }

    /**
     * Splits a duration into the minutes and seconds that formatExtraTime chooses between.
     */
    @Inject
    lateinit var timeComponentsProvider: TimeComponentsProvider

    /**
     * Both label colors are resolved from the theme on first use and reused afterwards.
     */
    private val defaultColor by lazy {
        context.resolveColor(R.attr.clrContentPrimary)
    }
    private val expiredColor by lazy {
        context.resolveColor(R.attr.clrError)
    }

    /**
     * Loaded once and shared by both switchers; the set*Animations methods pick which pair is
     * active.
     */
    private val slideInLeftAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.slide_in_left) }
    private val slideOutLeftAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.slide_out_left) }
    private val slideInRightAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.slide_in_right) }
    private val slideOutRightAnim by lazy { AnimationUtils.loadAnimation(context, R.anim.slide_out_right) }

    /**
     * Draws the centre divider in onDraw; init sets its width and color.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Each assignment, even of the same value, recolors the hidden next view of each switcher and
     * re-sets both labels from the left and right time values.
     */
    var isExpired by Delegates.observable(false) { _, oldValue, newValue ->
        if (newValue) {
            setRightAnimations()
            (binding.primarySwitcher.nextView as TextView).setTextColor(expiredColor)
            (binding.secondarySwitcher.nextView as TextView).setTextColor(expiredColor)
        } else {
            setLeftAnimations()
            (binding.primarySwitcher.nextView as TextView).setTextColor(defaultColor)
            (binding.secondarySwitcher.nextView as TextView).setTextColor(defaultColor)
        }

        // An unchanged value replaces the shown text in place with no animation. A change calls
        // setText, which fills the next view, already recolored above, and slides it in.
        if (oldValue == newValue) {
            binding.secondarySwitcher.setCurrentText(rightTimeValue.formatExtraTime())
            binding.primarySwitcher.setCurrentText(leftTimeValue.formatExtraTime())
        } else {
            binding.secondarySwitcher.setText(rightTimeValue.formatExtraTime())
            binding.primarySwitcher.setText(leftTimeValue.formatExtraTime())
        }
    }

    val leftExtraTimeButton: View
        get() = binding.leftExtraTimeButton
    val rightExtraTimeButton: View
        get() = binding.rightExtraTimeButton

    /**
     * Record which button half the current gesture started in. They are set on ACTION_DOWN and
     * read by later events.
     */
    private var leftPressed = false
    private var rightPressed = false
    /**
     * Computed on first access, which is the first touch, and then kept. LazyThreadSafetyMode.NONE
     * skips locking; touch events arrive on the UI thread.
     */
    private val leftCoordinates by lazy(LazyThreadSafetyMode.NONE, ExtraTimeRectProvider(this, 0))
    private val rightCoordinates by lazy(LazyThreadSafetyMode.NONE, ExtraTimeRectProvider(this, 1))


    init {
        // 1dp in pixels from the system display metrics; at density 2.0 this gives 2px.
        strokePaint.strokeWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
        checkNotNull(LayoutInflater.from(context).inflate(R.layout.view_extra_time_full, this, true))
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ExtraTimeFullContainer,
            0,
            0
        )
        // One XML color serves both the divider and the pill border. It defaults to transparent,
        // so neither shows unless the attribute is set.
        val chronometerPassedColor = typedArray.getColor(
            R.styleable.ExtraTimeFullContainer_pp_chronometer_pass_over_color,
            Color.TRANSPARENT
        )
        strokePaint.color = chronometerPassedColor
        typedArray.recycle()

        // The shape setup is skipped in the layout preview.
        if (!isInEditMode) {
            val materialShapeDrawable = MaterialShapeDrawable(
                ShapeAppearanceModel()
                    .withCornerSize(RelativeCornerSize(0.5f))
            )
            // This local ColorStateList shadows the defaultColor text-color property inside this
            // block.
            val defaultColor = ColorStateList.valueOf(Color.TRANSPARENT)

            materialShapeDrawable.fillColor = defaultColor
            materialShapeDrawable.strokeWidth =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)

            val strokColorList =
                ColorStateList.valueOf(chronometerPassedColor)
            materialShapeDrawable.strokeColor = strokColorList

            background = materialShapeDrawable
            // Each button rounds only its outer corners at half its height, so the two buttons
            // together match the pill background.
            binding.rightExtraTimeButton.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopRightCornerSize(RelativeCornerSize(0.5f))
                .setBottomRightCornerSize(RelativeCornerSize(0.5f))
                .setTopRightCorner(RoundedCornerTreatment())
                .setBottomRightCorner(RoundedCornerTreatment())
                .build()

            binding.leftExtraTimeButton.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(RelativeCornerSize(0.5f))
                .setBottomLeftCornerSize(RelativeCornerSize(0.5f))
                .setTopLeftCorner(RoundedCornerTreatment())
                .setBottomLeftCorner(RoundedCornerTreatment())
                .build()
        }

        // Set after the first layout. getOutline uses the view's current size, so a height of 48
        // gives a corner radius of 24.
        doOnLayout {
            outlineProvider = object : ViewOutlineProvider() {
                // The same pill as the background: corners at half the height.
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
                }
            }
        }
    }


    /**
     * The left amount is read on each access from isExpired, so it changes as soon as isExpired is
     * assigned.
     */
    val leftTimeValue: Duration
        get() {
            return if (isExpired) {
                INCREMENT_TIME // +30s
            } else {
                DECREMENT_TIME // -10s
            }
        }

    /**
     * +30s before expiry and +60s after, which formatExtraTime shows as whole minutes.
     */
    val rightTimeValue: Duration
        get() = if (isExpired) INCREMENT_TIME * 2 else INCREMENT_TIME

    private fun setLeftAnimations() {
        binding.secondarySwitcher.inAnimation = slideInLeftAnim
        binding.secondarySwitcher.outAnimation = slideOutRightAnim
        binding.primarySwitcher.inAnimation = slideInLeftAnim
        binding.primarySwitcher.outAnimation = slideOutRightAnim
    }

    private fun setRightAnimations() {
        binding.secondarySwitcher.inAnimation = slideInRightAnim
        binding.secondarySwitcher.outAnimation = slideOutLeftAnim
        binding.primarySwitcher.inAnimation = slideInRightAnim
        binding.primarySwitcher.outAnimation = slideOutLeftAnim
    }

    override fun onDraw(canvas: Canvas) {
        val width = width / 2f
        val cutoutHeightRatio = 0.75f
        // The divider covers the middle 75% of the height; at a height of 80, dy is 10 and the
        // line runs from y 10 to 70 at half the width.
        val dy = (height - height * cutoutHeightRatio) * 0.5f
        canvas.drawLine(width, dy, width, height - dy, strokePaint)
        super.onDraw(canvas)
    }


    /**
     * ACTION_DOWN only records the pressed half and never intercepts. A later event whose point
     * has left that half returns true, which takes the rest of the gesture from the child button.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val point = Point(event.x.toInt(), event.y.toInt())
        if (event.action == MotionEvent.ACTION_DOWN) {
            leftPressed = leftCoordinates.contains(point.x, point.y)
            rightPressed = rightCoordinates.contains(point.x, point.y)
        } else {
            if (leftPressed) {
                return leftCoordinates.contains(point.x, point.y).not()
            } else if (rightPressed) {
                return rightCoordinates.contains(point.x, point.y).not()
            }
        }

        return super.onInterceptTouchEvent(event)

    }

    /**
     * Prefixes "+" only for positive durations, so zero gets "-". Then it appends either the
     * seconds or the minutes count with its unit string.
     */
    private fun Duration.formatExtraTime(): String {
        val duration = this
        val symbol = if (duration.isPositive()) {
            "+"
        } else {
            "-"
        }

        // Whole minutes are shown as minutes, anything shorter as seconds
        val components = timeComponentsProvider.getComponents(duration)
        val time = if (components.minutes == 0) {
            "${components.seconds}${context.getString(R.string.time_seconds)}"
        } else {
            "${components.minutes}${context.getString(R.string.time_minutes)}"
        }

        return symbol + time
    }

    companion object {
        /**
         * The two step sizes from which both time values are built.
         */
        private val DECREMENT_TIME = (-10).toDuration(DurationUnit.SECONDS)
        private val INCREMENT_TIME = 30.toDuration(DurationUnit.SECONDS)
    }
}
