package app.compat

import android.content.Context
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val vibrator = context.getSystemService(Vibrator::class.java)

    private fun preferences(vibrationOn: Boolean) = Proxy.newProxyInstance(
        Preferences::class.java.classLoader, arrayOf(Preferences::class.java)
    ) { _, method, _ ->
        if (method.name == "isVibrationEnabled") vibrationOn else throw UnsupportedOperationException(method.name)
    } as Preferences

    private fun vibrateBrieflyAndWait(vibrationOn: Boolean) {
        val device = VibrationController(context)
        val controller = TimerController(preferences(vibrationOn), device)
        controller.vibrateBriefly()
        // The request runs on the controller's thread, then on the vibrator's own thread.
        controller.executor.submit {}.get()
        Thread.sleep(50)
        controller.executor.submit {}.get()
        device.executor.submit {}.get()
    }

    @Test
    fun aBriefVibrationLasts20MsWhenVibrationIsOn() {
        vibrateBrieflyAndWait(vibrationOn = true)
        // Poll briefly in case the 1 ms throttle delay resumed late.
        repeat(100) { if (shadowOf(vibrator).milliseconds == 20L) return; Thread.sleep(10) }
        assertEquals(20L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun nothingVibratesWhenVibrationIsOff() {
        vibrateBrieflyAndWait(vibrationOn = false)
        assertFalse(shadowOf(vibrator).isVibrating)
    }
}
