/*
 * A pill-shaped fullscreen control with two extra-time buttons, whose labels switch between a
 * default state and an expired state. Assigning isExpired picks the slide direction and text
 * colour, then writes formatted labels from leftTimeValue and rightTimeValue into both text
 * switchers. The init block reads the border colour, builds the outlined background and the
 * half-rounded button shapes, and sets a rounded outline once a size is known. onDraw adds a
 * divider line between the buttons in the same colour as the border.
 */
package com.zenrolio.timerplus.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ExtraTimeBinding
import e.b.a.b.d0.g_2
import e.b.a.b.d0.i_2
import e.b.a.b.d0.j_2
import e.b.a.b.d0.k_2
import lib.android.common.ktx.binding.viewBinding
import lib.android.common.ktx.resources.getColorFromAttr
import kotlin.properties.Delegates

class ExtraTimeFullContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated into this view in init, so the binding must not be read before init
     * inflates it.
     */
    private val binding by viewBinding { ExtraTimeBinding.bind(this) }

    /**
     * This is the border and divider colour from the view's styled attribute. It falls back to 0,
     * which is fully transparent, when the attribute is not set.
     */
    private var color: Int = 0

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The stroke is 1dp, scaled by the system density rather than this view's resources.
        strokeWidth = Resources.getSystem().displayMetrics.density * 1f
    }

    private val defaultColor by lazy {
        context.getColorFromAttr(R.attr.timerFullscreenExtraTimeColor)
    }

    private val expiredColor by lazy {
        context.getColorFromAttr(R.attr.timerExpiredColor)
    }

    private val slideInLeftAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
    }

    private val slideOutLeftAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    }

    private val slideInRightAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
    }

    private val slideOutRightAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
    }

    val leftExtraTimeButton: View
        get() = binding.leftExtraTimeButton

    val rightExtraTimeButton: View
        get() = binding.rightExtraTimeButton

    /**
     * In the expired state this is +30 seconds; otherwise it is -10 seconds, which subtracts time.
     */
    val leftTimeValue: Long
        get() = if (isExpired) 30L else -10L

    /**
     * In the expired state this is 60 seconds, shown as "+1" with the minutes label; otherwise it
     * is 30 seconds.
     */
    val rightTimeValue: Long
        get() = if (isExpired) 60L else 30L

    /**
     * The observer runs only on assignment, so both labels stay empty until isExpired is set at
     * least once, even to its current value.
     */
    var isExpired: Boolean by Delegates.observable(false) { property, oldValue, newValue ->
        if (newValue) {
            applyRightSlideAnimations()

            // Only the switcher's next view is recoloured, because setText below shows the text on
            // that view.
            binding.leftExtraTimeText.apply {
                (nextView as TextView).setTextColor(expiredColor)
            }
            binding.rightExtraTimeText.apply {
                (nextView as TextView).setTextColor(expiredColor)
            }
        } else {
            applyLeftSlideAnimations()

            binding.leftExtraTimeText.apply {
                (nextView as TextView).setTextColor(defaultColor)
            }
            binding.rightExtraTimeText.apply {
                (nextView as TextView).setTextColor(defaultColor)
            }
        }
        // Reassigning the same value updates the text in place without animation. A real change
        // animates the switch in the chosen direction.
        if (oldValue == newValue) {
            binding.rightExtraTimeText.setCurrentText(formatExtraTime(rightTimeValue))
            binding.leftExtraTimeText.setCurrentText(formatExtraTime(leftTimeValue))
        } else {
            binding.rightExtraTimeText.setText(formatExtraTime(rightTimeValue))
            binding.leftExtraTimeText.setText(formatExtraTime(leftTimeValue))
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_extra_time_full, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExtraTimeFullContainer, 0, 0)
        // Index 0 is the first entry of the ExtraTimeFullContainer styleable.
        color = a.getColor(0, 0)
        a.recycle()
        val shapeAppearance = k_2.b()
            .apply {
                q(j_2())
                p(i_2(0.5f))
            }
            .m()

        // The background is transparent and has a 1dp border in the attribute colour.
        background = g_2(shapeAppearance).apply {
            X(ColorStateList.valueOf(Color.TRANSPARENT))
            f0(Resources.getSystem().displayMetrics.density * 1f)
            e0(ColorStateList.valueOf(color))
        }

        // The right button and the left button get mirrored shapes, so each one rounds only its
        // outer side.
        binding.rightExtraTimeButton.shapeAppearanceModel =
            k_2.b().apply {
                I(i_2(0.5f))
                y(i_2(0.5f))
                G(j_2())
                w(j_2())
            }.m()
        binding.leftExtraTimeButton.shapeAppearanceModel =
            k_2.b().apply {
                D(i_2(0.5f))
                u(i_2(0.5f))
                B(j_2())
                s(j_2())
            }.m()
        // The divider uses the same colour as the border.
        strokePaint.color = color
        // Clip to a pill-shaped outline once the view has been laid out
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // The corner radius is half the height, which makes the outline pill-shaped.
                    outline.setRoundRect(0, 0, measuredWidth, measuredHeight, measuredHeight / 2f)
                    clipToOutline = true
                }
            }
        } else {
            // The listener removes itself on its first call, so the outline provider is set once
            // and only after a real size is known.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(
                                0,
                                0,
                                measuredWidth,
                                measuredHeight,
                                measuredHeight / 2f
                            )
                            clipToOutline = true
                        }
                    }
                }
            })
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Vertical divider line between the two buttons
        val centerX = width / 2f
        // The line spans the middle 75% of the height. For a height of 80, it runs from y=10 to
        // y=70.
        val centerYTop = (height - height * 0.75f) * 0.5f
        val centerYBottom = height - centerYTop
        canvas.drawLine(centerX, centerYTop, centerX, centerYBottom, strokePaint)
        super.onDraw(canvas)
    }

    /**
     * This is the non-expired transition: new labels slide in from the left and old ones slide out
     * to the right.
     */
    private fun applyLeftSlideAnimations() {
        binding.rightExtraTimeText.apply {
            inAnimation = slideInLeftAnim
            outAnimation = slideOutRightAnim
        }
        binding.leftExtraTimeText.apply {
            inAnimation = slideInLeftAnim
            outAnimation = slideOutRightAnim
        }
    }

    /**
     * This is the expired transition, mirroring applyLeftSlideAnimations: new labels slide in from
     * the right and old ones slide out to the left.
     */
    private fun applyRightSlideAnimations() {

        binding.rightExtraTimeText.apply {
            inAnimation = slideInRightAnim
            outAnimation = slideOutLeftAnim
        }
        binding.leftExtraTimeText.apply {
            inAnimation = slideInRightAnim
            outAnimation = slideOutLeftAnim
        }
    }

    private fun formatExtraTime(timeValue: Long): String =
        buildString {
            // Only positive values get "+"; negative values keep their own minus sign, and 0 gets
            // no sign.
            if (timeValue > 0) append("+")
            append(formatTimeValue(timeValue))
        }

    private fun formatTimeValue(timeValue: Long): String {
        // Integer division truncates toward zero, so -10 gives 0 and falls back to seconds
        // ("-10"), while 90 gives 1 and shows only "1" with the minutes label.
        val minutes = timeValue / 60
        if (minutes == 0L) {
            return "$timeValue${resources.getString(R.string.seconds_label_short)}"
        }

        return "$minutes${resources.getString(R.string.minutes_label_short)}"
    }
}
