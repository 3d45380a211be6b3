/*
 * Drives the main screen on a device marked as in the consent region and checks the
 * privacy-options drawer item against the consent state. Consent answers held by the UMP SDK and
 * by ConsentManager are cleared before the region flag is set and again after the screen is torn
 * down. The test waits on the main looper for the first dialog and accepts it. It then sees the
 * item appear, calls showPrivacyOptions and expects a new dialog whose positive button reads
 * "Consent".
 */
package com.zenrolio.timerplus.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import com.google.android.ump.UserMessagingPlatform
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A device in the consent region: the consent form, then the drawer's privacy-options item opens it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class PrivacyOptionsTest {

    /**
     * Created on first use, which falls inside the test after setUp has cleared the consent state;
     * tearDown drives this same controller.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() {
        dropCrashHandlerLoop()
        forgetConsent()
        // Marks the device as in the consent region, the case in which the form is expected at
        // start.
        UserMessagingPlatform.deviceInConsentRegion = true
    }

    /** As in a new process, neither the consent SDK nor the app holds an answer yet. */
    private fun forgetConsent() {
        // Reflection reaches the private field, and the null receiver is valid only because the
        // field is static.
        UserMessagingPlatform::class.java.getDeclaredField("consentInformation").apply { isAccessible = true }.set(null, null)
        app.consent.ConsentManager.consentFormCompleted = false
    }

    /**
     * Order matters: the region flag and consent are reset, the screen goes through pause, stop
     * and destroy, and one idle second runs what that posted before the application singletons are
     * dropped.
     */
    @After
    fun tearDown() {
        UserMessagingPlatform.deviceInConsentRegion = false
        forgetConsent()
        screen.pause().stop().destroy()
        idle(1)
        forgetApplicationSingletons()
    }

    /**
     * Advances the main looper's clock by the given seconds, running every task that falls due
     * meanwhile, including delayed posts.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Casts the most recent dialog Robolectric recorded, and throws if none was shown or it is not
     * a framework AlertDialog.
     */
    private fun consentForm() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theConsentFormShowsAndThePrivacyOptionsItemOpensItAgain() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = screen.setup().get()
        // Gives the consent flow two seconds of looper time before the form is read.
        idle(2)
        val form = consentForm()
        val item = activity.findViewById<View>(R.id.privacy_options)!!
        // While no answer exists, the privacy-options item stays hidden.
        assertEquals(View.GONE, item.visibility)

        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2)
        assertEquals(View.VISIBLE, item.visibility)

        // What the item's tap runs (the drawer wires its items once it has been opened and closed).
        activity.showPrivacyOptions()
        idle(1)
        // assertNotSame proves a fresh dialog became the latest one, rather than the accepted form
        // still being on record.
        assertNotSame(form, consentForm())
        assertEquals("Consent", consentForm().getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }
}
