/*
 * Touch listener that marks the view pressed on ACTION_DOWN and posts repeater on a main-looper
 * handler after delay milliseconds. On ACTION_UP or ACTION_CANCEL it runs action once, cancels the
 * pending repeater and clears the pressed state.
 */
package app.billing4

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.carousel.RunnableAction

public class RepeatTouchListener(
    public val view: View,
    public val delay: Int,
    public val threshold: Int,
    public val action: () -> Unit,
) : View.OnTouchListener {

    public val handler: Handler = Handler(Looper.getMainLooper())

    public var downTime: Long = 0

    public var lastEventTime: Long = 0

    public var pressedView: android.view.View? = null

    public val repeater: RunnableAction = RunnableAction(this, 13)

    public val timeout: Int = delay * 2

    /**
     * Events other than down, up and cancel return false and are not consumed.
     */
    override fun onTouch(v: View, motionEvent: MotionEvent): Boolean = when (motionEvent.action) {

        MotionEvent.ACTION_DOWN -> {
            downTime = System.currentTimeMillis()
            // Removing first keeps at most one repeater pending if a second down arrives.
            handler.removeCallbacks(repeater)
            handler.postDelayed(repeater, delay.toLong())
            pressedView = this.view
            this.view.isPressed = true
            true
        }
        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            action()
            handler.removeCallbacks(repeater)
            // pressedView is cleared after use, so a release with no prior down changes nothing.
            pressedView?.isPressed = false
            pressedView = null
            true
        }
        else -> false
    }

    public companion object 
}
