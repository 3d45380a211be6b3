/*
 * Draws a horizontal bar split into warm-up, round, rest and cool-down segments, each drawn as an
 * outlined rounded rect with a coloured fill showing progress. setModel builds the segments with
 * duration-based relative sizes. Assigning segmentsInfo, or a size change, runs layoutSegments,
 * which widens segments that would be too narrow, shrinks the rest to fit and stores cumulative
 * bounds. updateProgress maps a time value through the segment bounds to a bar position, and
 * onDraw fills every segment up to it. setExpired blends all colours toward the expire colour with
 * a spring, and setPaused fades the view's alpha.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.withSave
import androidx.core.view.doOnNextLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.springAnimationOf
import androidx.dynamicanimation.animation.withSpringForceProperties
import app.animation.ViewSpringHelper
import com.google.android.material.color.MaterialColors
import com.google.android.material.math.MathUtils
import kotlin.math.min
import kotlin.properties.Delegates
import metrics.DimensionConverter
import widgets.CoolDownSegment
import widgets.R
import widgets.RestSegment
import widgets.RoundSegment
import widgets.Segment
import widgets.SegmentsInfo
import widgets.TimerModel
import widgets.WarmUpSegment

public class TimerProgressBar : View {

    /**
     * Each colour resolves from the theme on first use, falling back to 0 (transparent) if the
     * attribute is missing.
     */
    private val warmUpColor by lazy { MaterialColors.getColor(context, R.attr.timerSchemeColorWarmUp, 0) }
    private val roundColor by lazy { MaterialColors.getColor(context, R.attr.timerSchemeColorRound, 0) }
    private val restColor by lazy { MaterialColors.getColor(context, R.attr.timerSchemeColorRest, 0) }
    private val cooldownColor by lazy { MaterialColors.getColor(context, R.attr.timerSchemeColorCooldown, 0) }
    private val expireColor by lazy { MaterialColors.getColor(context, R.attr.timerSchemeColorExpire, 0) }

    private val segmentSpace by lazy { context.resources.getDimension(R.dimen.timer_progress_segment_space) }

    /**
     * True only when the theme defines the attribute with nonzero data, so a false value and an
     * absent attribute both disable the feature.
     */
    private val progressPaddingEnabled by lazy {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.timerProgressPadding, value, true) && value.data != 0
    }
    private val pauseAnimationEnabled by lazy {
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.timerProgressPauseAnimation, value, true) && value.data != 0
    }
    private val progressPadding by lazy { context.resources.getDimension(R.dimen.timer_progress_padding) }

    private val segmentRect = RectF()
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val clipPath = Path()
    private var availableWidth = 0f
    private val progressRect = RectF()
    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The spring drives expireAnimationProgress toward its target. A damping ratio of 1 is
     * critical damping, so it settles without overshoot.
     */
    private val expireSpring = springAnimationOf(
        { expireAnimationProgress = it },
        { expireAnimationProgress }
    ).withSpringForceProperties {
        stiffness = 200f
        dampingRatio = 1f
    }

    private val colorCooldown get() = cooldownColor.toInt()
    private val colorExpire get() = expireColor.toInt()
    private val colorRest get() = restColor.toInt()
    private val colorRound get() = roundColor.toInt()
    private val colorWarmUp get() = warmUpColor.toInt()
    /**
     * This is the preferred minimum segment width. layoutSegments caps it at availableWidth / 21
     * and does nothing while it is 0, which is the case before measurement.
     */
    private val minSegmentWidth get() = measuredHeight.toFloat()

    /**
     * Changing either value redraws the view through the observable delegate.
     */
    private var progress by Delegates.observable(0f) { _, _, _ -> invalidate() }
    private var expireAnimationProgress by Delegates.observable(0f) { _, _, _ -> invalidate() }

    private val fixedHeight = DimensionConverter.toPixels(8, 1)

    private var totalDuration: Long = 0
    /**
     * Assigning a new value re-runs layoutSegments and redraws; setModel depends on this.
     */
    private var segmentsInfo = SegmentsInfo(emptyList())
        set(value) {
            field = value
            layoutSegments()
            invalidate()
        }

    public constructor(context: Context) : this(context, null, 0)

    public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

        // In the layout editor a sample model is installed so the preview shows segments.
        if (isInEditMode) {
            setModel(TimerModel(30000L, 15000L, 10000L, 10000L, 2))
        }

        val styleable = R.styleable.TimerProgressBar
        // Attributes are read by raw index into the styleable array: 0 is the fill colour, 2 the
        // stroke colour and 3 the stroke width. Index 1 is not read.
        val array = context.obtainStyledAttributes(attrs, styleable, 0, 0)
        fillPaint.color = array.getColor(0, 0)
        strokePaint.strokeWidth = array.getDimension(3, 0f)
        strokePaint.color = array.getColor(2, 0)
        array.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Segments run left to right. Each is size * availableWidth pixels wide, with segmentSpace
        // between neighbours.
        var startX = paddingLeft.toFloat()

        var currentProgress = 0f
        for (segment in segmentsInfo.segments) {
            val endX = startX + segment.size * availableWidth

            segmentRect.apply {
                left = startX
                top = paddingTop.toFloat()
                bottom = height - paddingBottom.toFloat()
                right = endX
            }
                .inset(strokePaint.strokeWidth * 0.5f, strokePaint.strokeWidth * 0.5f)

            canvas.drawRoundRect(
                segmentRect,
                min(segmentRect.width(), segmentRect.height()),
                min(segmentRect.width(), segmentRect.height()),
                fillPaint
            )

            canvas.drawRoundRect(
                segmentRect,
                min(segmentRect.width(), segmentRect.height()),
                min(segmentRect.width(), segmentRect.height()),
                strokePaint
            )

            // currentProgress now holds this segment's end in the same normalised units as
            // progress, so the segment's start is currentProgress minus size.
            currentProgress += segment.size

            // withSave restores the canvas after each segment, so the clip path does not carry
            // over to the next one.
            canvas.withSave {
                progressRect.apply {
                    left = startX
                    top = paddingTop.toFloat()
                    bottom = height - paddingBottom.toFloat()
                    right = endX
                    // The progress area shrinks on all sides. right is kept at least at left, so a
                    // very narrow segment gives a zero-width rect rather than a negative one.
                    if (progressPaddingEnabled) {
                        left += progressPadding
                        top += progressPadding
                        right = (right - progressPadding).coerceAtLeast(left)
                        bottom -= progressPadding
                    }
                }

                segmentRect.set(progressRect)
                // The fill fraction is 1 for segments fully behind progress, 0 for segments ahead
                // and linear within the current one. Example: a segment spanning 0.2..0.5 with
                // progress 0.35 gives (0.35 - 0.2) / 0.3 = 0.5, so the fill covers half the
                // progress rect's width from its left edge.
                segmentRect.right = segmentRect.width() * run {
                    val segmentStart = currentProgress - segment.size

                    when {
                        currentProgress < progress -> 1f

                        progress in segmentStart..currentProgress ->
                            (progress - segmentStart) / (currentProgress - segmentStart)

                        else -> 0f
                    }
                } + segmentRect.left

                // Clipping to the whole progress rect's rounded shape keeps a partial fill inside
                // the segment's rounded outline.
                clipPath.rewind()
                clipPath.addRoundRect(
                    progressRect,
                    min(progressRect.width(), progressRect.height()),
                    min(progressRect.width(), progressRect.height()),
                    Path.Direction.CW
                )

                clipPath(clipPath)

                colorPaint.color = getSegmentColor(segment)

                drawRoundRect(
                    segmentRect,
                    min(segmentRect.width(), segmentRect.height()),
                    min(segmentRect.width(), segmentRect.height()),
                    colorPaint
                )
            }

            startX = endX + segmentSpace
        }
    }

    /**
     * Width follows the parent's spec. Height asks for fixedHeight, and resolveSize lets an exact
     * spec, or a smaller at-most spec, override it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val suggestedWidth = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val desiredHeight = View.resolveSize(fixedHeight, heightMeasureSpec)
        setMeasuredDimension(suggestedWidth, desiredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Segment sizes depend on the measured width and height, so they are recomputed on every
        // size change.
        layoutSegments()
    }

    // Widens segments that would be narrower than the minimum width and
    // shrinks the others proportionally to make room for them.
    fun layoutSegments() {
        // Before measurement minSegmentWidth is 0, and returning here keeps the previous sizes and
        // bounds.
        if (minSegmentWidth == 0f) {
            return
        }

        // Horizontal padding and the gaps between segments are excluded. With no segments the gap
        // term becomes -segmentSpace, which adds one gap's width back.
        availableWidth =
            (measuredWidth - (paddingRight + paddingLeft) - segmentSpace * (segmentsInfo.segments.size - 1))

        // The minimum is the bar height, but never more than 1/21 of the available width. Example:
        // 800 px available and a height of 16 gives min(16, 38.1) = 16.
        val minWidth = min(minSegmentWidth, (availableWidth / 21))
        // This converts a model duration to pixels, using the same unit as totalDuration.
        val widthPerSecond = availableWidth / totalDuration

        // Each type's width comes from the first segment of that type. This relies on all segments
        // of one type sharing a duration, which is how setModel builds them.
        val minWarmUpSize =
            (segmentsInfo.segments.firstOrNull { it is WarmUpSegment }?.duration ?: 0L) * widthPerSecond
        val minRoundSize = (segmentsInfo.segments.firstOrNull { it is RoundSegment }?.duration ?: 0L) * widthPerSecond
        val minRestSize = (segmentsInfo.segments.firstOrNull { it is RestSegment }?.duration ?: 0L) * widthPerSecond
        val minCoolDownSize =
            (segmentsInfo.segments.firstOrNull { it is CoolDownSegment }?.duration ?: 0L) * widthPerSecond

        // A positive result is how many pixels the type falls short of the minimum. A negative
        // result is spare width. A type that is absent (width 0) contributes 0.
        fun calculateDeficit(current: Float, min: Float): Float =
            if (current > 0) (min - current) else 0f

        val warmupDeficit = calculateDeficit(minWarmUpSize, minWidth)
        val roundDeficit = calculateDeficit(minRoundSize, minWidth)
        val restDeficit = calculateDeficit(minRestSize, minWidth)
        val cooldownDeficit = calculateDeficit(minCoolDownSize, minWidth)

        // Cost is the combined width of the types wider than the minimum, multiplied by how many
        // of each exist. Rests are counted as rounds minus one, matching the deficit sum below.
        val warmupCost = if (warmupDeficit < 0) minWarmUpSize else 0f
        val roundCost = if (roundDeficit < 0) minRoundSize * segmentsInfo.segments.count { it is RoundSegment }.toFloat() else 0f
        val restCost = if (restDeficit < 0) minRestSize * (segmentsInfo.segments.count { it is RoundSegment } - 1).toFloat() else 0f
        val cooldownCost = if (cooldownDeficit < 0) minCoolDownSize else 0f

        val totalWarmupRoundRestCooldownDeficit =
            warmupDeficit.coerceAtLeast(0f) +
                    roundDeficit.coerceAtLeast(0f) * segmentsInfo.segments.count { it is RoundSegment }.toFloat() +
                    restDeficit.coerceAtLeast(0f) * (segmentsInfo.segments.count { it is RoundSegment } - 1).toFloat() +
                    cooldownDeficit.coerceAtLeast(0f)

        val totalCostForWarmupRoundRestCooldown = warmupCost + roundCost + restCost + cooldownCost

        // scale shrinks the wide segments by the share of their width handed to the narrow ones.
        // Example: a 30 px deficit against a 600 px cost gives 1 - 0.05 = 0.95.
        val scale = 1f - totalWarmupRoundRestCooldownDeficit / totalCostForWarmupRoundRestCooldown
        // Narrow segments get minWidth expressed as a fraction of availableWidth, which is the
        // same unit as size.
        val newMinSize = minWidth / availableWidth

        segmentsInfo.segments.forEach {
            // Each segment is tested on relativeSize, its share of the total duration, which
            // matches the per-type deficits above.
            if (it.relativeSize * availableWidth < minWidth) {
                it.size = newMinSize
            } else {
                it.size = it.relativeSize * scale
            }
        }

        // Cumulative segment boundaries, starting at 0
        val result = mutableListOf(0f)
        segmentsInfo.segments.forEach { segment ->
            result += (segment.size + result.last())
        }
        // Example: sizes 0.1, 0.4 and 0.5 give bounds [0, 0.1, 0.5, 1.0], so there is always one
        // more bound than there are segments.
        segmentsInfo.bounds = result.toList()
    }

    fun setProgressOnLayout(progress: Float, duration: Float) {
        // While a layout is pending, the sizes and bounds may be stale, so the update waits for
        // the next layout pass.
        if (isLayoutRequested) {
            doOnNextLayout {
                updateProgress(progress, duration)
            }
        } else {
            updateProgress(progress, duration)
        }
    }

    fun updateProgress(progress: Float, psec: Float) {
        // Finds the first segment whose time bound is at or past psec. When none qualifies,
        // indexOfFirst returns -1, and both lookups below fall back to 0.
        val segmentIndex = segmentsInfo.timeBounds.indexOfFirst { psec <= it }
        val currentD = segmentsInfo.bounds.getOrNull(segmentIndex - 1) ?: 0f
        val nextD = segmentsInfo.bounds.getOrNull(segmentIndex) ?: 0f
        // Interpolates between the segment's start and end positions on the bar. Example: bounds
        // 0.1 and 0.5 with progress 0.25 give 0.2.
        this.progress = MathUtils.lerp(currentD, nextD, progress)
    }

    /**
     * expireAnimationProgress runs from 0 to 100, so dividing by 100 gives the blend ratio. At 100
     * every segment shows the expire colour.
     */
    fun getSegmentColor(segment: Segment): Int = when (segment) {
        is WarmUpSegment -> ColorUtils.blendARGB(
            colorWarmUp,
            colorExpire,
            expireAnimationProgress / 100f
        )

        is RoundSegment -> ColorUtils.blendARGB(
            colorRound,
            colorExpire,
            expireAnimationProgress / 100f
        )

        is RestSegment -> ColorUtils.blendARGB(
            colorRest,
            colorExpire,
            expireAnimationProgress / 100f
        )

        is CoolDownSegment -> ColorUtils.blendARGB(
            colorCooldown,
            colorExpire,
            expireAnimationProgress / 100f
        )
    }

    fun setExpired(expired: Boolean) {
        if (expired) {
            // Expiring animates the blend up with the spring. Clearing cancels the spring and
            // snaps the blend straight back to 0.
            expireSpring.animateToFinalPosition(100f)
        } else {
            expireSpring.cancel()
            expireAnimationProgress = 0f
        }
    }

    fun setModel(model: TimerModel) {
        val segments = mutableListOf<Segment>()
        // The total is warm-up, plus all rounds, plus one rest between each pair of rounds, plus
        // cool-down. Example: warm-up 30, two rounds of 15, rest 10 and cool-down 10 give 30 + 30
        // + 10 + 10 = 80.
        val totalRoundsTime: Long = (model.roundDuration * model.rounds + model.warmUpDuration)
        val totalLoopsTime: Long =
            totalRoundsTime + (model.rounds - 1) * model.restDuration

        // Each segment's relative size is its duration divided by this total, so the sizes sum to
        // 1 for one or more rounds.
        val durationSec = totalLoopsTime.toFloat() + model.coolDownDuration
        totalDuration = durationSec.toLong()


        if (model.warmUpDuration != 0L) {
            segments += WarmUpSegment(model.warmUpDuration / durationSec, model.warmUpDuration)
        }

        // Without rest the rounds sit back to back. With rest, rests go only between rounds, never
        // after the last, and one round is added even when rounds is 0 or 1.
        if (model.restDuration == 0L) {
            repeat((model.rounds)) {
                segments += RoundSegment(model.roundDuration / durationSec, model.roundDuration)
            }
        } else {
            if (model.rounds > 1) {
                for (i in 1 until model.rounds) {
                    segments += RoundSegment(model.roundDuration / durationSec, model.roundDuration)
                    segments += RestSegment(model.restDuration / durationSec, model.restDuration)
                }

                segments += RoundSegment(model.roundDuration / durationSec, model.roundDuration)
            } else {
                segments += RoundSegment(model.roundDuration / durationSec, model.roundDuration)
            }
        }

        if (model.coolDownDuration != 0L) {
            segments += CoolDownSegment(model.coolDownDuration / durationSec, model.coolDownDuration)
        }

        // The assignment triggers layoutSegments and a redraw through the setter.
        segmentsInfo = SegmentsInfo(segments)
    }

    fun setPaused(paused: Boolean) {
        // Pausing fades the view to 0.6 alpha with a view spring, and resuming returns it to 1.
        // With the theme flag off, this does nothing.
        if (pauseAnimationEnabled) {
            ViewSpringHelper.getViewSpring(
                this,
                DynamicAnimation.ALPHA
            ).animateToFinalPosition(if (paused) .6f else 1f)
        }
    }

    companion object
}
