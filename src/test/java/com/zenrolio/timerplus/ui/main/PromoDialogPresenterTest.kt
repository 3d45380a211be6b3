/*
 * Runs PromoDialogPresenter with stub rules and a recording logger on a bare ComponentActivity.
 * showPromo starts the InteractionDialog activity for result. The test takes that intent from the
 * host's shadow, builds the dialog activity itself, clicks the positive button's label and lets
 * the exit animation run. It then checks the ordered event names, that the click callback ran, and
 * that promoShown received REPEATS exactly once.
 */
package com.zenrolio.timerplus.ui.main

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.promo.Promo
import app.promo.PromoRules
import app.promo.Show
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.PlatformSpecific

/** A promo sheet: shown with its texts, its button's click logged and handed on, its close logged, the promo recorded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class PromoDialogPresenterTest {

    /**
     * These holders are process-wide; clearing them keeps this test's instances out of the next
     * test.
     */
    @After
    fun tearDown() {
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    @Test
    fun repeatsSheetLogsShowAndClick() {
        val events = mutableListOf<String>()
        val shown = mutableListOf<Promo>()
        // Rules that always allow the promo and always pick REPEATS; promoShown appends to shown
        // so the single call can be checked.
        val rules = object : PromoRules {
            override suspend fun shouldShowPromo() = true
            override suspend fun selectPromo(): Any = Show(Promo.REPEATS)
            override suspend fun promoShown(promo: Promo) { shown += promo }
        }
        // Keeps only event names in call order; the parameter builder is never invoked, so
        // parameters go unchecked.
        val logger = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) { events += name }
        }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var clicked = false
        // MainScope runs on the main dispatcher, so the presenter's coroutine only progresses when
        // the main looper is idled below.
        PromoDialogPresenter(MainScope(), rules, logger).showPromo(host, Promo.REPEATS) { clicked = true }
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records the start instead of launching it, so the dialog activity is built
        // by hand from the recorded intent.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        val dialog = Robolectric.buildActivity(InteractionDialog::class.java, intent).setup().get()
        assertEquals("Repeat a timer", dialog.findViewById<TextView>(R.id.dialogTitle)!!.text.toString())
        // The button's own inner view takes the finger.
        fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
            else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }
        // The depth-first search returns the first TextView reading "Try it"; the !! fails the
        // test if the label is absent.
        dialog.findViewById<View>(R.id.positiveButton)!!.withText("Try it")!!.performClick()
        // The sheet's exit animation runs its time before it closes.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        // The sheet then leaves, which logs its close.
        assertEquals(listOf("PromoRepeatsShow", "PromoRepeatsTryItClick", "PromoRepeatsCloseClick"), events)
        // The lambda handed to showPromo ran on the button click.
        assertTrue(clicked)
        // promoShown was called once, with the promo that was shown.
        assertEquals(listOf(Promo.REPEATS), shown)
    }
}
