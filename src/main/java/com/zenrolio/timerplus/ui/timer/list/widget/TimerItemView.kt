/*
 * Renders one timer row, animates its change between timer states, and widens the touch targets of
 * its buttons, name and menu. Assigning a different state flips a direction flag and sends a
 * critically damped spring toward 100 or 0. Every spring frame turns the progress into a 0..1
 * fraction that blends the pause indicator, text colors and the progress/extra-times cross-fade
 * toward the new state, and sets the button states. onLayout computes four hit regions from child
 * positions, and onTouchEvent forwards a touch inside one of them to that child after moving it
 * onto the child's border.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import androidx.core.graphics.ColorUtils
import androidx.dynamicanimation.animation.FloatPropertyCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.zenrolio.timerplus.R
import theme.ThemeAttributes
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.zenrolio.timerplus.databinding.ItemTimerBinding
import com.google.android.material.math.MathUtils
import analytics.events.TimerState as TimerItemViewState
import analytics.events.isExpired
import analytics.events.isExpiredOrEnded
import viewbinding.bindViewGroup
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import viewbinding.ViewBindingInflater

class TimerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding by bindViewGroup { ViewBindingInflater(ItemTimerBinding::class.java).bind(this) }

    /**
     * Assigning the current value is vetoed, so it neither flips reversed nor restarts the spring.
     * A real change toggles reversed and retargets the spring: the first change sends it to 100,
     * the next back to 0, so each transition starts from where the previous one ended.
     */
    var state: TimerItemViewState by Delegates.vetoable(TimerItemViewState.RUNNING) { _, old, new ->
        if (old != new) {
            reversed = !reversed
            progressSpring.animateToFinalPosition(if (reversed) 100f else 0f)
            true
        } else {
            false
        }
    }

    // Theme color attributes
    private val timerColor by lazy {
        ThemeAttributes.resolveColor(context, R.attr.timerItemTimeColor)
    }
    private val expiredColor by lazy {
        ThemeAttributes.resolveColor(context, R.attr.timerItemExpiredColor)
    }
    private val normalColor by lazy {
        ThemeAttributes.resolveColor(context, R.attr.timerItemNameColor)
    }
    private val backgroundColor by lazy {
        ThemeAttributes.resolveColor(context, R.attr.timerItemBackgroundColor)
    }

    /**
     * Last value the spring wrote; getValue hands it back so a new animation continues from it.
     */
    private var transitionProgress: Float = 0f
    /**
     * True while the spring heads to 100; decides how progress maps to fraction in
     * setTransitionProgress.
     */
    private var reversed: Boolean = false

    private val argbEvaluator = ArgbEvaluatorCompat.getInstance()
    /**
     * A SpringAnimation built without a final position has no SpringForce yet, so one is created
     * before configuring it; damping ratio 1 makes the spring critically damped, so progress never
     * overshoots past 0 or 100.
     */
    private val progressSpring = SpringAnimation(this, TransitionProgress).apply {
        if (spring == null) {
            spring = SpringForce()
        }
        spring.setStiffness(200f)
        spring.setDampingRatio(1f)
    }

    /**
     * Hit regions in this view's coordinates, filled in onLayout; before the first layout they are
     * empty, so every touch goes to super.
     */
    private val leftRect = Rect()
    private val rightRect = Rect()
    private val nameRect = Rect()
    private val menuRect = Rect()

    init {
        // The outline follows the view's bounds, which elevation shadows use.
        outlineProvider = ViewOutlineProvider.BOUNDS
    }

    private fun setTransitionProgress(progress: Float) {
        transitionProgress = progress
        // Makes fraction run from 0 to 1 whichever way the spring moves: with reversed set,
        // progress 0→100 gives 0→1; otherwise 100→0 gives 0→1. Example: reversed false and
        // progress 25 give fraction 0.75.
        val fraction = if (reversed) progress / 100 else 1 - progress / 100

        val pauseAlpha = binding.pauseIndicator.alpha
        val pauseTargetAlpha = if (state == TimerItemViewState.PAUSED) 1f else 0f
        // Lerping from the current alpha, not the alpha at the start of the transition, closes
        // that fraction of the remaining gap each frame and reaches the target exactly at fraction
        // 1.
        binding.pauseIndicator.alpha = MathUtils.lerp(pauseAlpha, pauseTargetAlpha, fraction)

        // Button states are chosen by the ordinal of the timer state
        binding.leftButton.state = when (state.ordinal) {
            0 -> PauseButtonState
            1 -> ResumeButtonState
            2 -> StartButtonState
            3, 4 -> PauseButtonState
            else -> throw NoWhenBranchMatchedException()
        }
        // Both when blocks depend on the declaration order of TimerState's constants; reordering
        // or adding a constant changes the buttons shown or reaches the throw.
        binding.rightButton.state = when (state.ordinal) {
            0 -> ResetButtonState
            1 -> RestartButtonState
            2 -> DisabledButtonState
            3, 4 -> StopButtonState
            else -> throw NoWhenBranchMatchedException()
        }

        // Both ends are composited over the background so translucent theme colors interpolate as
        // opaque ones; the start is the color currently shown, so an interrupted transition
        // continues from the screen.
        val timeStartColor = ColorUtils.compositeColors(binding.time.textColor, backgroundColor)
        val timeEndColor = ColorUtils.compositeColors(if (state.isExpired()) expiredColor else timerColor, backgroundColor)
        binding.time.textColor = argbEvaluator.evaluate(fraction, timeStartColor, timeEndColor)
        binding.time.expired = state.isExpired()

        val nameStartColor = ColorUtils.compositeColors(binding.name.currentTextColor, backgroundColor)
        val nameEndColor = ColorUtils.compositeColors(if (state.isExpired()) expiredColor else normalColor, backgroundColor)
        binding.name.setTextColor(argbEvaluator.evaluate(fraction, nameStartColor, nameEndColor))

        val progressAlpha = binding.progress.alpha
        val progressTargetAlpha = if (state.isExpiredOrEnded()) 0f else 1f
        val extraTimesAlpha = binding.extraTimes.alpha
        val extraTimesTargetAlpha = if (state.isExpiredOrEnded()) 1f else 0f

        // Progress and extra times cross-fade over the two halves of the transition
        val firstHalf = (2 * fraction).coerceAtMost(1f)
        // Example: fraction 0.25 gives firstHalf 0.5 and secondHalf 0; fraction 0.75 gives 1 and
        // 0.5. The outgoing view uses firstHalf and the incoming one secondHalf, so the outgoing
        // view is gone by fraction 0.5, before the incoming one starts.
        val secondHalf = ((fraction - 0.5f) * 2f).coerceIn(0f, 1f)
        val progressFraction = if (state.isExpiredOrEnded()) firstHalf else secondHalf
        val extraTimesFraction = if (state.isExpiredOrEnded()) secondHalf else firstHalf

        val newProgressAlpha = MathUtils.lerp(progressAlpha, progressTargetAlpha, progressFraction)
        binding.progress.alpha = newProgressAlpha
        binding.progress.visibility = if (newProgressAlpha == 0f) View.INVISIBLE else View.VISIBLE
        // At zero alpha the progress view is made invisible and setProgressOnLayout is called with
        // zeros.
        if (newProgressAlpha == 0f) {
            binding.progress.setProgressOnLayout(0f, 0f)
        }

        val newExtraTimesAlpha = MathUtils.lerp(extraTimesAlpha, extraTimesTargetAlpha, extraTimesFraction)
        binding.extraTimes.alpha = newExtraTimesAlpha
        binding.extraTimes.visibility = if (newExtraTimesAlpha != 0f) View.VISIBLE else View.INVISIBLE

        binding.progress.setExpired(state.isExpired())
    }

    /**
     * View has no offsetDescendantRectToMyCoords, so the call resolves to this TimerItemView's,
     * with the receiver as descendant, giving the child's drawing rect in this view's coordinates.
     */
    private fun View.listRect(): Rect {
        val rect = Rect()
        getDrawingRect(rect)
        offsetDescendantRectToMyCoords(this, rect)
        return rect
    }

    /**
     * The event's location is changed in place before view.onTouchEvent gets it, so the caller's
     * event is altered too.
     */
    fun forwardTouchToView(view: View, event: MotionEvent): Boolean {
        val viewRect = Rect()
        view.getDrawingRect(viewRect)
        offsetDescendantRectToMyCoords(view, viewRect)
        val eventPoint = event.x.toInt() to event.y.toInt()

        // Slope from the child's top-left corner to the touch, compared with half the child's size
        // to choose a side or a top/bottom edge. A touch level with that corner horizontally gives
        // an infinite slope, making slopeTop 0 and picking top or bottom; a touch on the corner
        // gives NaN, which fails both tests.
        val eventSlope = (viewRect.top - eventPoint.second).toFloat() / (viewRect.left - eventPoint.first)
        val slopeLeft = eventSlope * viewRect.width() / 2
        val slopeTop = (viewRect.height() / 2) / eventSlope

        val halfHeight = viewRect.height().toFloat() / 2
        val halfWidth = viewRect.width().toFloat() / 2

        val top = Point(0, 0)
        val topRight = Point(viewRect.right, 0)
        val bottomRight = Point(viewRect.right, viewRect.bottom)
        val bottomLeft = Point(0, viewRect.bottom)

        // The all-zero pair makes every edge coefficient zero, so both divisions below fail and
        // the child's center is used.
        val rects = when {
            -halfHeight <= slopeLeft && slopeLeft <= halfHeight -> if (viewRect.left < eventPoint.first) {
                topRight to bottomRight
            } else if (viewRect.left > eventPoint.first) {
                top to bottomLeft
            } else {
                Point() to Point()
            }
            -halfWidth <= slopeTop && slopeTop <= halfWidth -> if (viewRect.top < eventPoint.second) {
                bottomLeft to bottomRight
            } else if (viewRect.top > eventPoint.second) {
                top to topRight
            } else {
                Point() to Point()
            }
            else -> Point() to Point()
        }

        // Intersect the line through the touch point and the view center with the chosen edge
        val touchLineA = eventPoint.second - viewRect.centerY()
        val touchLineB = viewRect.centerX() - eventPoint.first
        val touchLineC = viewRect.centerY() * eventPoint.first - viewRect.centerX() * eventPoint.second
        val edgeLineA = rects.first.y - rects.second.y
        val edgeLineB = rects.second.x - rects.first.x
        val edgeLineC = rects.first.x * rects.second.y - rects.second.x * rects.first.y

        // Lines have the form Ax + By + C = 0 with Int coefficients, so these are integer
        // divisions; a zero denominator throws ArithmeticException, runCatching catches it and the
        // center is used, and y is kept at or below the child's top. Example: child 10,20–50,60,
        // touch (100, 40): the right edge is picked, the denominator is -4200, y = -168000 / -4200
        // = 40 and x = -210000 / -4200 = 50, so local (40, 20), the middle of the right edge.
        val intersectionY = runCatching { (edgeLineA * touchLineC - touchLineA * edgeLineC) / (touchLineA * edgeLineB - edgeLineA * touchLineB) }
            .getOrDefault(viewRect.centerY())
            .coerceAtLeast(viewRect.top)

        val numeratorX = edgeLineC * touchLineB - touchLineC * edgeLineB
        val denominator = touchLineA * edgeLineB - edgeLineA * touchLineB
        val intersectionX = runCatching { numeratorX / denominator }
            .getOrDefault(viewRect.centerX())

        val localPoint = PointF(intersectionX.toFloat() - viewRect.left, intersectionY.toFloat() - viewRect.top)
        event.setLocation(localPoint.x, localPoint.y)
        return view.onTouchEvent(event)
    }

    /**
     * Rebuilt on each layout because the regions depend on child positions and this view's size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        leftRect.setEmpty()
        leftRect.left = 0
        leftRect.top = 0
        // From this view's left edge to the left button's right edge, over the full height.
        leftRect.right = binding.leftButton.listRect().right

        leftRect.bottom = height

        rightRect.setEmpty()
        val rightButtonRect = binding.rightButton.listRect()
        // From the right button's top-left corner to this view's bottom-right corner.
        rightRect.left = rightButtonRect.left
        rightRect.top = rightButtonRect.top
        rightRect.right = width
        rightRect.bottom = height

        nameRect.setEmpty()
        val nameBounds = binding.name.listRect()
        val widthOccupancy = nameBounds.width().toFloat() / width
        // A name narrower than a third of the row gains an eighth of the leftover width on each
        // side: row 800 and name 200 give occupancy 0.25 and padding (800 - 200) * 0.125 = 75.
        val padding = (if (widthOccupancy >= 0.33) 0f else (width - nameBounds.width()) * 0.125f).roundToInt()
        nameRect.left = nameBounds.left - padding
        nameRect.top = 0
        nameRect.right = nameBounds.right + padding
        nameRect.bottom = nameBounds.bottom

        menuRect.setEmpty()
        // Starts at the menu button's left edge minus its left margin and spans from the row's top
        // down to the right region's top.
        menuRect.left = binding.popupMenuButton.listRect().left -
            ((binding.popupMenuButton.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        menuRect.top = 0
        menuRect.right = width
        menuRect.bottom = rightRect.top
    }

    /**
     * Regions are tested as left, right, name, menu; where they overlap the first match wins, and
     * touches outside all four go to FrameLayout's handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchPoint = Point(event.x.toInt(), event.y.toInt())
        return when {
            leftRect.contains(touchPoint.x, touchPoint.y) -> forwardTouchToView(binding.leftButton, event)
            rightRect.contains(touchPoint.x, touchPoint.y) -> forwardTouchToView(binding.rightButton, event)
            nameRect.contains(touchPoint.x, touchPoint.y) -> forwardTouchToView(binding.name, event)
            menuRect.contains(touchPoint.x, touchPoint.y) -> forwardTouchToView(binding.popupMenuButton, event)
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * Does nothing while the spring runs. Otherwise applies the state and renders at once at the
     * end value, 100 when reversed and 0 otherwise, both giving fraction 1; a state equal to the
     * current one is vetoed but still redrawn.
     */
    fun setViewStateNow(state: TimerItemViewState) {
        if (!progressSpring.isRunning) {
            this.state = state
            setTransitionProgress(if (reversed) 100f else 0f)
        }
    }

    /** The spring drives the view's transition progress, 0..100. */
    private object TransitionProgress : FloatPropertyCompat<TimerItemView>("transitionProgress") {
        override fun getValue(view: TimerItemView): Float = view.transitionProgress

        /**
         * Each spring frame lands here and recomputes all animated child properties.
         */
        override fun setValue(view: TimerItemView, value: Float) = view.setTransitionProgress(value)
    }

    companion object
}
