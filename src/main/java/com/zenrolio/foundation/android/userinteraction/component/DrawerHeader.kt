/*
 * Counts quick taps on an image view and, after enough of them, shows a toast or a text input
 * dialog depending on flags in DebugSettings. dispatchTouchEvent records where each press starts
 * and cancels any pending counter reset. On release it compares the movement with the system touch
 * slop, counts short movements as taps and schedules a reset 500 ms later, so taps keep adding up
 * only while each comes within 500 ms of the previous release. Toasts are posted to the main
 * looper through small Runnable classes holding the application instance.
 */
package com.zenrolio.foundation.android.userinteraction.component

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.debug.DebugSettings
import com.zenrolio.timerplus.R
import kotlin.math.pow
import kotlin.math.sqrt

class DrawerHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Number of taps in the current run; the delayed callback from the handler sets it back to
     * initialCount.
     */
    private var tapCount: Int = initialCount
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Maximum movement in pixels between press and release for the gesture to count as a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downPoint: PointF = PointF(0f, 0f)

    /**
     * Returning true makes the view consume ACTION_DOWN, so it goes on receiving the rest of the
     * gesture, including ACTION_UP.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = PointF(event.x, event.y)
                // Removes every queued reset, so a press inside the 500 ms window keeps the
                // current count.
                handler.removeCallbacksAndMessages(null)
            }

            MotionEvent.ACTION_UP -> {
                // Example: a press at (10, 10) released at (13, 14) gives a distance of 5, which
                // counts as a tap only if touchSlop is greater than 5.
                val distance = vectorLength(
                    event.x,
                    event.y,
                    x = downPoint.x,
                    y = downPoint.y,
                )

                if (distance < touchSlop) {
                    tapCount++

                    // Reset the secret code if it wasn't entered quickly enough.
                    handler.postDelayed({ tapCount = initialCount }, 500)

                    // When the menu is already enabled, the third tap and every later one shows
                    // only the hint, and the five-tap branch is never reached.
                    if (DebugSettings.isDebugMenuEnabled && tapCount >= 3) {
                        Handler(Looper.getMainLooper()).post(MenuHintToast(BaseApplication.getInstance(), "No need, menu is already enabled", Toast.LENGTH_SHORT))
                    } else if (tapCount >= 5) {
                        // If the menu is not active, a dialog is shown with the inflated input
                        // layout; its buttons have empty handlers, so either one only closes it.
                        if (!DebugSettings.isDebugMenuActive) {
                            val dialogView = LayoutInflater.from(context).inflate(R.layout.redist_text_input_dialog, null, false) as ViewGroup
                            AlertDialog.Builder(context)
                                .setTitle("Input text")
                                .setView(dialogView)
                                .setPositiveButton(android.R.string.ok) { _, _ -> }
                                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                                .show()
                        } else {
                            Handler(Looper.getMainLooper()).post(DebugToast(BaseApplication.getInstance(), "Debug menu is enabled", Toast.LENGTH_SHORT))
                            // Once this flag is set, later tap runs take the hint branch above.
                            DebugSettings.isDebugMenuEnabled = true
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Euclidean distance between the two points; for example, (0, 0) and (3, 4) give sqrt(9 + 16)
     * = 5.
     */
    private fun vectorLength(x1: Float, y1: Float, x: Float, y: Float) =
        sqrt((x1 - x).pow(2) + (y1 - y).pow(2))

    /**
     * Posted to the main looper, so the toast is shown on a later pass of the loop and not inside
     * the touch dispatch.
     */
    private class DebugToast(
        private val context: BaseApplication,
        private val message: String,
        private val duration: Int,
    ) : Runnable {
        override fun run() = Toast.makeText(context, message, duration).show()
    }

    private class MenuHintToast(
        private val context: BaseApplication,
        private val message: String,
        private val duration: Int,
    ) : Runnable {
        override fun run() = Toast.makeText(context, message, duration).show()
    }

    companion object {
        /**
         * Value that tapCount starts with and returns to after every reset.
         */
        const val initialCount = 0
    }
}
