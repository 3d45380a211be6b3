package app.compat

import android.content.Context
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val vibrator = context.getSystemService(Vibrator::class.java)

    /** Vibration on or off in the alarm preferences; [asked] counts down when the controller reads it. */
    private fun preferences(vibrationOn: Boolean, asked: CountDownLatch) = Proxy.newProxyInstance(
        Preferences::class.java.classLoader, arrayOf(Preferences::class.java)
    ) { _, method, _ ->
        if (method.name == "isVibrationEnabled") vibrationOn.also { asked.countDown() } else throw UnsupportedOperationException(method.name)
    } as Preferences

    private fun vibrateBrieflyAndWait(vibrationOn: Boolean) {
        val asked = CountDownLatch(1)
        val device = VibrationController(context)
        val controller = TimerController(preferences(vibrationOn, asked), device)
        controller.vibrateBriefly()
        // After its short delay the request reads the preference on the controller's thread, which
        // hands a vibration to the vibrator's own thread; each thread then finishes what it was given.
        assertTrue(asked.await(10, TimeUnit.SECONDS))
        controller.executor.submit {}.get()
        device.executor.submit {}.get()
    }

    @Test
    fun aBriefVibrationLasts20MsWhenVibrationIsOn() {
        vibrateBrieflyAndWait(vibrationOn = true)
        assertEquals(20L, shadowOf(vibrator).milliseconds)
    }

    @Test
    fun nothingVibratesWhenVibrationIsOff() {
        vibrateBrieflyAndWait(vibrationOn = false)
        assertFalse(shadowOf(vibrator).isVibrating)
    }
}
