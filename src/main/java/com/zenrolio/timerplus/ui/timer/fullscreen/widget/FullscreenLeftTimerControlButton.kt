/*
 * Shows the left control of the fullscreen timer, with an icon and a tint that follow whatever
 * sideEffect its owner assigns. The drawables and colour lists load lazily on the first
 * assignment, and percent padding is reapplied each time the view is measured.
 */
package com.zenrolio.timerplus.ui.timer.fullscreen.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zenrolio.timerplus.R
import androidx.appcompat.widget.AppCompatImageButton
import com.zenrolio.foundation.android.widget.PercentPaddingHelper
import app.timer3.PlayEvent
import app.timer3.SideEffect
import app.timer3.SkipEvent
import theme.ThemeAttributes

internal class FullscreenLeftTimerControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    // default style attribute of the button
    defStyleAttr: Int = R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Each drawable loads on first use, and checkNotNull throws IllegalStateException if the
     * resource resolves to null.
     */
    private val stopIconLazy = lazy { checkNotNull(ContextCompat.getDrawable(context, R.drawable.al_ic_stop)) }
    private val stopIcon by stopIconLazy

    private val deleteIconLazy = lazy { checkNotNull(ContextCompat.getDrawable(context, R.drawable.al_ic_delete)) }
    private val deleteIcon by deleteIconLazy

    /**
     * This tint is used only while sideEffect equals PlayEvent.INSTANCE, and every other value
     * gets normalButtonTint.
     */
    private val expiredButtonTintLazy = lazy {
        ThemeAttributes.resolveColorStateList(context, R.attr.al_TimerStopButtonTint)
    }

    private val expiredButtonTint by expiredButtonTintLazy

    private val normalButtonTintLazy = lazy {
        ThemeAttributes.resolveColorStateList(context, R.attr.al_FullscreenTimerCircularButtonTint)
    }
    private val normalButtonTint by normalButtonTintLazy

    private val percentPadding = PercentPaddingHelper(this, attrs)

    /**
     * The default value does not go through the setter, so no icon or tint is set until a value is
     * first assigned.
     */
    var sideEffect: SideEffect = SkipEvent.INSTANCE
        set(value) {
            field = value
            setImageDrawable(
                if (value is SkipEvent) {
                    deleteIcon
                } else {
                    stopIcon
                }
            )

            // This reads the field just written, so it matches value. It tests equality with the
            // PlayEvent singleton, while the icon choice above uses a type test.
            ImageViewCompat.setImageTintList(this, if (sideEffect == PlayEvent.INSTANCE) expiredButtonTint else normalButtonTint)
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding is reapplied on every measure pass, after the parent's measurement has run.
        percentPadding.applyPadding()
    }
}
