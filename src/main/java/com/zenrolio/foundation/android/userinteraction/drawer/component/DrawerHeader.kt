/*
 * An image view that counts quick taps on itself to unlock the debug menu. dispatchTouchEvent
 * records where each press starts and counts the release as a tap if the finger stayed within the
 * touch slop. A tap run ends 500 ms after the last tap unless another press starts first. Five
 * taps open a password dialog; with the menu already enabled, three taps show a toast instead.
 */
package com.zenrolio.foundation.android.userinteraction.drawer.component

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.userinteraction.drawer.R
import app.security.DebugMenu
import kotlin.math.pow
import kotlin.math.sqrt

class DrawerHeader
@JvmOverloads
@SuppressLint(
    "ClickableViewAccessibility"
)
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    // Taps in the current run; a delayed callback sets it back to 0.
    private var tapCount = 0

    private val handler = Handler(Looper.getMainLooper())
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    // Start of the current press, compared at ACTION_UP to tell a tap from a drag.
    private var downPoint = PointF(0f, 0f)

    // Consuming every event makes the parent send the rest of the gesture, so ACTION_UP follows
    // ACTION_DOWN here.
    @SuppressLint("ClickableViewAccessibility")
    public override fun onTouchEvent(event: MotionEvent): Boolean = true

    public override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = PointF(event.x, event.y)
                // Cancelling the pending reset lets tapCount keep growing while presses follow
                // within 500 ms.
                handler.removeCallbacksAndMessages(null)
            }

            MotionEvent.ACTION_UP -> {
                val dx = (event.x - downPoint.x).toDouble()
                val dy = (event.y - downPoint.y).toDouble()

                // Example: a release 3 px right and 4 px below the press is 5 px away, so it
                // counts as a tap when touchSlop is above 5.
                if (sqrt(dx.pow(2).toFloat() + dy.pow(2).toFloat()) < touchSlop) {
                    tapCount++
                    handler.postDelayed({ tapCount = 0 }, 500L)

                    // When enabled, the third tap and every later one in the run show this toast.
                    if (DebugMenu.isEnabled && tapCount >= 3) {
                        val app = BaseApplication.getInstance()
                        Handler(Looper.getMainLooper()).post(
                            { Toast.makeText(app, "No need, menu is already enabled", Toast.LENGTH_SHORT).show() }
                        )
                    } else if (tapCount >= 5 && !DebugMenu.isEnabled) {
                        // Runs on the fifth tap and every later one in the run until the count
                        // resets. The layout has no parent because the dialog holds it.
                        @SuppressLint("InflateParams") val contentView = LayoutInflater.from(context)
                            .inflate(
                                R.layout.debug_enable,
                                null,
                                false
                            ) as ViewGroup
                        val builder = AlertDialog.Builder(context)
                        builder.setTitle("Input text")
                        builder.setView(contentView)
                        builder.setPositiveButton(android.R.string.ok) { _, _ ->
                            // The typed text is the debug password; only its digest is checked.
                            val text = ViewCompat.requireViewById<EditText>(contentView, R.id.debugEnableText).text.toString()
                            // The toast reports whether enableWith accepted the typed text.
                            val message = if (DebugMenu.enableWith(text)) "Debug menu is enabled" else "Wrong password"
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        }
                        builder.setNegativeButton(android.R.string.cancel) { _, _ -> }
                        builder.show()
                    }
                }
            }
        }
        // Every event still goes through normal dispatch, which reaches the always-true
        // onTouchEvent.
        return super.dispatchTouchEvent(event)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
