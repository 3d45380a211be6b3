/*
 * Draws a circular, outlined icon button for timer controls whose icon and colors follow its
 * State. The constructor sets up the default pause icon, tint, stroke, padding and a fully rounded
 * shape, and recenters the icon at its intrinsic size on every layout change. Assigning state
 * swaps the icon and, for ActionHandler and StopwatchFragment, the red palette; setIconDrawable
 * installs one icon that overrides every later state icon, and setText only sets the content
 * description.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.ImageViewCompat
import com.zenrolio.timerplus.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import theme.resolveColorStateList
import theme.resolveDimension
import kotlin.math.roundToInt
import app.billing4.LayoutChangeListener

class TimerControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShapeableImageView(context, attrs, defStyleAttr) {

    private val pausedIconColor by lazy { context.resolveColorStateList(R.attr.red_surfaceOnSurface) }
    private val pausedStrokeColor by lazy { context.resolveColorStateList(R.attr.red_surfaceOutline) }
    private val normalIconColor by lazy { context.resolveColorStateList(R.attr.stopwatch_brand_color_90) }
    private val normalStrokeColor by lazy { context.resolveColorStateList(R.attr.stopwatch_brand_color_30) }

    var state: State = PauseButton
        set(value) {
            if (field != value) setImageResource(value.iconResId)

            // Decided against the old value in field, which is replaced only at the end: entering
            // ActionHandler or StopwatchFragment applies the red colors, leaving them for another
            // state restores the brand colors, and moving between two other states leaves the
            // colors alone.
            if (value == ActionHandler || value == StopwatchFragment) {
                if (field != ActionHandler || field != StopwatchFragment) {
                    ImageViewCompat.setImageTintList(this, pausedIconColor)
                    this.strokeColor = pausedStrokeColor
                }
            } else {
                if (field == ActionHandler || field == StopwatchFragment) {
                    ImageViewCompat.setImageTintList(this, normalIconColor)
                    this.strokeColor = normalStrokeColor
                }
            }

            field = value
        }

    init {
        setImageResource(R.drawable.ic_pause)
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_IN)
        ImageViewCompat.setImageTintList(this, normalIconColor)

        strokeWidth = context.resolveDimension(R.attr.themed_strokeWidth)
        strokeColor = normalStrokeColor
        // Half the stroke width in whole pixels with integer division: a 3.0 px stroke rounds to 3
        // and gives 1 px of padding on each side.
        val padding = strokeWidth.roundToInt() / 2
        setPadding(padding, padding, padding, padding)

        // MATRIX keeps the icon at its intrinsic size; the layout listener below supplies the
        // translation that centers it.
        scaleType = ImageView.ScaleType.MATRIX

        addOnLayoutChangeListener(LayoutChangeListener {
            drawable?.let { icon ->
                imageMatrix = Matrix().apply {
                    // E.g. a 48 px view with a 24 px icon is shifted 12 px right and 12 px down.
                    setTranslate((width - icon.intrinsicWidth) / 2f, (height - icon.intrinsicHeight) / 2f)
                }
            }
        })

        shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(RelativeCornerSize(0.5f))
            .build()
    }

    /**
     * The icon the row's view model picked for the timer's state. Once set, it stands in for the
     * icon of every state.
     */
    @DrawableRes
    private var iconDrawable = 0

    fun setIconDrawable(@DrawableRes icon: Int) {
        iconDrawable = icon
        // Goes through the override below, so the new icon shows at once; passing 0 clears the
        // override and leaves no image until the state next changes.
        setImageResource(icon)
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(if (iconDrawable != 0) iconDrawable else resId)
    }

    /** The button shows only its icon, so the state's word is its content description. */
    fun setText(@StringRes textRes: Int) {
        contentDescription = context.getString(textRes)
    }

    sealed class State(@DrawableRes val iconResId: Int)
}
