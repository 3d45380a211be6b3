/*
 * Samples the brightness of the view content under the status bar and publishes a light/dark flag
 * on tintFlow. Scroll callbacks request samples through resetChannel; requests are debounced,
 * captured at half size and averaged on a background dispatcher. Past the scroll threshold,
 * sampling results are held back and the window's initial status bar appearance is sent instead.
 */
package app.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.View
import android.view.WindowInsetsController
import androidx.lifecycle.LifecycleOwner
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

internal class StatusBarTintController(
    private val view: View,
    viewLifecycleOwner: LifecycleOwner,
) {
    private val statusBarHeight: Int
    private val lightStatusBars: Boolean
    /**
     * Conflated, so repeated requests collapse into one and trySend on it never fails.
     */
    private val resetChannel = Channel<Unit>(Channel.CONFLATED)
    /**
     * trySend drops a value when this buffer is full; receiveAsFlow hands each value to only one
     * collector.
     */
    private val tintChannel = Channel<Boolean>(Channel.BUFFERED)
    val tintFlow = tintChannel.receiveAsFlow()
    private var scrollThreshold: Int = 0
    /**
     * Read after sampling, so a result that finishes after the content scrolled past the threshold
     * is not sent.
     */
    private var visible = true

    init {
        val context = view.context
        val statusBarHeightId = context.resources.getIdentifier(
            /* name = */ "status_bar_height",
            /* defType = */ "dimen",
            /* defPackage = */ "android"
        )
        statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightId)
        // Captured once here; this value is sent again whenever the content scrolls past the
        // threshold.
        lightStatusBars = if (Build.VERSION.SDK_INT >= 34) {
            val systemBarsAppearance = view.windowInsetsController?.systemBarsAppearance ?: 0
            systemBarsAppearance and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0
        } else {
            @Suppress("DEPRECATION")
            ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars ?: false
        }

        resetChannel.receiveAsFlow()
            .buffer(Channel.CONFLATED)
            .debounce(200L)
            .onEach {
                withContext(Dispatchers.Default) {
                    val bitmap = captureBitmap(view, statusBarHeight) ?: return@withContext

                    // Average luminance of the content drawn behind the status bar
                    var brightnessSum = 0.0
                    var pixelCount = 0
                    for (y in 0 until bitmap.height) {
                        for (x in 0 until bitmap.width) {
                            brightnessSum += ColorUtils.calculateLuminance(bitmap.getPixel(x, y))
                            pixelCount++
                        }
                    }

                    // pixelCount is never zero because captureBitmap returns null for an empty
                    // size; the mean luminance lies between 0 and 1.
                    val isLight = brightnessSum / pixelCount >= 0.5

                    if (visible) {
                        tintChannel.send(isLight)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * null re-samples only while visible; a value at or below scrollThreshold (0) marks visible
     * and re-samples; anything larger hides and sends lightStatusBars without sampling.
     */
    fun onScrollChanged(scrollY: Int?) {
        if (scrollY == null) {
            if (visible) {
                resetChannel.trySend(Unit)
            }
        } else if (scrollY <= scrollThreshold) {
            visible = true
            resetChannel.trySend(Unit)
        } else {
            visible = false
            tintChannel.trySend(lightStatusBars)
        }
    }

    fun onScrolled(offset: Int) = onScrollChanged(offset)

    /** The discount block is scrolled off: the status bar sits over the app bar. */
    fun onDiscountScrolled(progress: Float) {
        // Int.MAX_VALUE is always above scrollThreshold, so this takes the hiding branch; progress
        // below 1 is ignored.
        if (progress >= 1f) onScrollChanged(Int.MAX_VALUE)
    }

    fun statusBarTint(tint: Boolean) {
        tintChannel.trySend(tint)
    }

    private suspend fun captureBitmap(view: View, statusBarHeight: Int): Bitmap? {
        // A 1080 px wide view with a 96 px status bar gives a 540x48 bitmap, and the 0.5 canvas
        // scale fits the view's top 96 rows into it. A zero side, as before layout, gives null.
        val width = view.width / 2
        val height = statusBarHeight / 2
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).apply {
                    scale(0.5f, 0.5f)
                    // Only the draw itself moves to the main thread, where view drawing has to
                    // run.
                    withContext(Dispatchers.Main) {
                        view.draw(this@apply)
                    }
                }
            }
        }
        return null
    }

}
