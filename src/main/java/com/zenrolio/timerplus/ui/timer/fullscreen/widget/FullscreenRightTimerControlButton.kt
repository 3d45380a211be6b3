/*
 * Shows the right control of the fullscreen timer by mapping the assigned sideEffect to a play,
 * pause or restart icon, and unlike the left button it never changes the tint. Icons load lazily
 * on first selection, and percent padding is reapplied on each measure.
 */
package com.zenrolio.timerplus.ui.timer.fullscreen.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.R
import androidx.appcompat.widget.AppCompatImageButton
import com.zenrolio.foundation.android.widget.PercentPaddingHelper
import app.timer3.PauseEvent
import app.timer3.PlayEvent
import app.timer3.ResetEvent
import app.timer3.SideEffect
import app.timer3.SkipEvent

internal class FullscreenRightTimerControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    // default style attribute of the button
    defStyleAttr: Int = R.attr.imageButtonStyle,
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    /**
     * Each icon loads the first time it is selected, and checkNotNull throws IllegalStateException
     * if the resource resolves to null.
     */
    private val pauseIconLazy = lazy { checkNotNull(ContextCompat.getDrawable(context, R.drawable.al_ic_pause)) }
    private val pauseIcon by pauseIconLazy

    private val playIconLazy = lazy { checkNotNull(ContextCompat.getDrawable(context, R.drawable.al_ic_play)) }
    private val playIcon by playIconLazy

    private val restartIconLazy = lazy { checkNotNull(ContextCompat.getDrawable(context, R.drawable.al_ic_restart)) }
    private val restartIcon by restartIconLazy

    private val percentPadding = PercentPaddingHelper(this, attrs)

    /**
     * The initial SkipEvent does not go through the setter, so its play icon appears only once a
     * value is assigned.
     */
    var sideEffect: SideEffect = SkipEvent.INSTANCE
        set(value) {
            field = value
            // For example, a PlayEvent shows restart, a ResetEvent shows pause, and both SkipEvent
            // and PauseEvent show play.
            setImageDrawable(
                when (value) {
                    is SkipEvent,
                    is PauseEvent -> playIcon
                    is PlayEvent -> restartIcon
                    is ResetEvent -> pauseIcon
                    // SideEffect is a plain interface the Java markers implement, so Kotlin
                    // needs a branch for any other implementation: it shows play.
                    else -> playIcon
                }
            )
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Padding is reapplied after the parent's measurement on every pass.
        percentPadding.applyPadding()
    }
}
