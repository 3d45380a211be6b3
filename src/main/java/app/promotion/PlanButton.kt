/*
 * Renders a rounded, clickable plan card whose border, fill and primary view opacity animate
 * between a normal and a selected look. Subclasses supply the period label, loading indicator and
 * primary view, and must call init(). init() inserts a ripple layer backed by the shared rounded
 * background and snaps the spring to the normal state. setSelected retargets the StateAnimation
 * spring to 0 or 1; on each frame SpringUpdateListener interpolates the values and passes them to
 * onAnimationFrame, which repaints backgroundDrawable and fades primaryView. setData separately
 * swaps between the period text and the loading indicator.
 */
package app.promotion

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import app.feedback.CommonUtils
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import common.createSpring
import theme.ThemeAttributes
import kotlin.random.Random

/**
 * A selectable button whose appearance is animated between the normal and the selected state.
 */
abstract class PlanButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Its alpha is set on every animation frame, so it must already exist when init() runs,
     * because init() can deliver a frame.
     */
    abstract val primaryView: View

    /**
     * Hidden while the model is loading; otherwise it shows the model's period text.
     */
    abstract val period: TextView

    /**
     * Shown only while the model is loading, the inverse of period.
     */
    abstract val progress: View

    /**
     * The last data applied by setData. It is null until the first call and is compared against
     * new data so that identical input skips the transition.
     */
    private var model: PlanData? = null

    /**
     * Created on first access instead of during construction: the StateAnimation, whose frames go
     * to this button's onAnimationFrame.
     */
    private val stateAnimationHolder: Lazy<Any?> = lazy { StateAnimation(context, ::onAnimationFrame) }

    /**
     * Casts the lazily built value back to its type; the first read, from init() or setSelected,
     * constructs the animation.
     */
    private val stateAnimation: StateAnimation
        get() = stateAnimationHolder.value as StateAnimation

    /**
     * A rounded shape with 8 dp corners, converted using the system display metrics rather than
     * this view's. It is the ripple content drawn behind the children, and onAnimationFrame
     * rewrites its fill and stroke on every frame.
     */
    private val backgroundDrawable = MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setAllCornerSizes(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, Resources.getSystem().displayMetrics)
            )
            .build()
    )

    /**
     * Animates the button appearance between the normal and the selected state.
     */
    class StateAnimation(
        context: Context,
        onAnimationFrame: (StateValues) -> Unit
    ) {
        /**
         * Progress of the animation. 0.0f is the normal state, 1.0f is the selected state.
         */
        var progress = 0f

        // Border width in the normal state; the listener blends from this to endStrokeWidth as
        // progress goes from 0 to 1.
        val startStrokeWidth = CommonUtils.toPixels(1.0f, 1)
        val endStrokeWidth = CommonUtils.toPixels(2.0f, 1)

        // Border colour in the normal state; while the button is being selected, the listener
        // blends it toward fillColor.
        val strokeColor = ContextCompat.getColor(context, R.color.x_7f0603e0)
        // The selected colour at full opacity. It serves as the selected border colour, not as the
        // background fill.
        val fillColor = ThemeAttributes.resolveColor(context, R.attr.planSelectedColor)

        // Opacity of primaryView when not selected; it reaches endAlpha when fully selected.
        val startAlpha = 0.9f
        val endAlpha = 1.0f

        // Same RGB as the selected colour, with alpha forced to 0 so the normal state shows no
        // fill. The channels are taken by shifting the packed ARGB int.
        val startFillColor =
            ThemeAttributes.resolveColor(context, R.attr.planSelectedColor).let { color ->
                Color.argb(
                    (0.0f * 255).toInt(),
                    (color shr 16) and 0xff,
                    (color shr 8) and 0xff,
                    color and 0xff
                )
            }

        // Same RGB, with alpha (255 * 0.12f).toInt() = 30. For example, a selected colour of
        // 0xFF336699 gives 0x1E336699.
        val endFillColor =
            ThemeAttributes.resolveColor(context, R.attr.planSelectedColor).let { color ->
                Color.argb(
                    (255 * 0.12f).toInt(),
                    (color shr 16) and 0xff,
                    (color shr 8) and 0xff,
                    color and 0xff
                )
            }

        /**
         * Holds current animatable values.
         */
        class StateValues(
            var strokeWidth: Float,
            var strokeColor: Int,
            var alpha: Float,
            var fillColor: Int,
        )

        /**
         * Values updated on every animation frame.
         */
        val initialValues = StateValues(
            startStrokeWidth, strokeColor, startAlpha, startFillColor
        )


        /**
         * Values of the button when it's selected
         */
        val selectedValues = StateValues(
            endStrokeWidth, fillColor, endAlpha, endFillColor
        )

        /**
         * Values of the button when it's not selected
         */
        val normalValues = StateValues(
            startStrokeWidth, strokeColor, startAlpha, startFillColor
        )

        /**
         * Spring animation that is going to be used to animate the button.
         */
        val spring: SpringAnimation = createSpring({ value: Float -> progress = value }, { progress }).also { animation ->
            if (animation.spring == null) {
                // createSpring may return an animation without a force; one is attached here so
                // that the settings below have a target.
                animation.spring = SpringForce()
            }
            val settings = animation.spring!!
            // A damping ratio of 1 is critical damping, so progress settles without overshooting
            // past 0 or 1.
            settings.setDampingRatio(1.0f)
            settings.setStiffness(1000.0f)
            // A progress change of 0.01 is the smallest step the spring treats as visible, which
            // matches the 0 to 1 range.
            animation.setMinimumVisibleChange(0.01f)
            // On every frame the listener writes the interpolated values into initialValues and
            // passes them to the button's callback.
            animation.addUpdateListener(SpringUpdateListener(this, onAnimationFrame))
        }
    }

    /**
     * Must run once, after the subclass has its views, because it adds a child and may deliver a
     * frame that touches primaryView.
     */
    open fun init() {
        // Clips the children and the ripple layer to the view outline.
        clipToOutline = true
        setBackgroundColor(ThemeAttributes.resolveColor(context, R.attr.planBackgroundColor))

        // A separate child carries the ripple, so the rounded background and touch feedback sit
        // behind the other children.
        val rippleForegroundHelper = View(context)

        val rippleColor = checkNotNull(
            ContextCompat.getColorStateList(rippleForegroundHelper.context, R.color.x_7f0603df)
        )

        // The ripple draws over backgroundDrawable, and the white rounded mask limits it to the
        // same 8 dp corners.
        rippleForegroundHelper.background = RippleDrawable(
            rippleColor,
            backgroundDrawable,
            MaterialShapeDrawable(
                ShapeAppearanceModel.builder()
                    .setAllCornerSizes(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, Resources.getSystem().displayMetrics)
                    )
                    .build()
            ).apply {
                fillColor = ColorStateList.valueOf(Color.WHITE)
            }
        )

        // Index 0 places it beneath every other child. A 0x0 size with all four parent constraints
        // makes it stretch to fill the layout.
        addView(rippleForegroundHelper, 0, ConstraintLayout.LayoutParams(0, 0).also {
            it.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        })

        // In the layout editor a random state is painted directly, so previews show either look.
        if (isInEditMode) {
            val values = with(stateAnimation) {
                if (Random.nextBoolean()) selectedValues else normalValues
            }
            onAnimationFrame(values)
        }

        // Starts the spring toward 0 and skips to the end, so the button opens in the normal state
        // without an animated transition.
        with(stateAnimation) {
            setStateTo(PauseButton.NORMAL)
            spring.skipToEnd()
        }
        isClickable = true
    }

    /**
     * Sets the data of the button and applies the appearance.
     */
    open fun setData(uiModel: PlanData) {
        // Identical data returns early, so no transition starts and the views are not rewritten.
        if (model == uiModel) {
            return
        }

        model = uiModel

        // Animates the following visibility swap on this layout with the default transition.
        TransitionManager.beginDelayedTransition(this, null)
        period.isGone = uiModel.isLoading
        progress.isVisible = uiModel.isLoading
        period.text = uiModel.periodText
    }

    /**
     * Sets the state of the button when selected. Goes through a state transition animation.
     */
    override fun setSelected(isSelected: Boolean) {
        // The platform selected state is updated first, then the spring is retargeted; an
        // animation already in flight continues from its current progress.
        super.setSelected(isSelected)

        val state = if (isSelected) PauseButton.SELECTED else PauseButton.NORMAL
        stateAnimation.setStateTo(state)
    }

    /**
     * Applies a subset of values to the button - background color, border width, etc.
     */
    fun onAnimationFrame(values: StateAnimation.StateValues) {
        // Setting the fill and stroke on the drawable repaints the shared background that the
        // ripple layer draws.
        backgroundDrawable.apply {
            fillColor = ColorStateList.valueOf(values.fillColor)
            setStroke(values.strokeWidth, values.strokeColor)
        }
        primaryView.alpha = values.alpha
    }

    private fun StateAnimation.setStateTo(
        state: PauseButton
    ) {
        // NORMAL maps to progress 0; any other state maps to 1.
        spring.animateToFinalPosition(if (state == PauseButton.NORMAL) 0f else 1f)
    }
}
