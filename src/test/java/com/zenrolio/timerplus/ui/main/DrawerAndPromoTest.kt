/*
 * Drives MainActivity under Robolectric with TimerApplication and checks which screens its drawer
 * items and promo sheets start. A test's launch and tearDown share one activity controller.
 * tearDown pauses, stops and destroys the activity, drains the looper, clears any sale period a
 * test added to BlackFridaySales and forgets the application singletons, so the next test starts
 * clean. started() reads intents from the shadow's queue and empties it as it goes, so tests call
 * it once to throw away whatever launch started before they press anything. Purchase screens are
 * told apart only by the placement in their PurchaseConfig extra.
 */
package com.zenrolio.timerplus.ui.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import alarmsound.TimerEditFragment
import app.dates.DateRange
import app.promo.Promo
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import promo.BlackFridaySales
import java.time.Duration

/** The main screen's drawer entries to the purchase screen, and the promo sheets' buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class DrawerAndPromoTest {

    /**
     * Each test instance holds one controller, so tearDown destroys the same activity that launch
     * set up.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    /**
     * Runs before each test; MainTestApp.onCreate makes the same call.
     */
    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        // Destroying first and then idling lets work posted during destruction run before the
        // shared state below is reset.
        screen.pause().stop().destroy()
        idle()
        // additionalPeriods is shared beyond this test instance, so a sale day added by one test
        // would change the discounts item in the next.
        BlackFridaySales.additionalPeriods.clear()
        forgetApplicationSingletons()
    }

    /**
     * idleFor runs every task due within the next second of looper time, so short delayed posts
     * run too, not only those already due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun launch(): MainActivity {
        // With exact alarms allowed, the startup prompt for them stays away and starts no intent
        // of its own.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        return screen.setup().get().also { idle() }
    }

    /** The activities the screen started since the last call, in the order started (the shadow hands out the latest first). */
    private fun MainActivity.started(): List<Intent> = generateSequence { shadowOf(this).nextStartedActivity }.toList().asReversed()

    /**
     * Keeps only intents aimed at PurchaseActivity, so sheets and settings screens are dropped; a
     * PurchaseActivity intent without KEY_CONFIG fails the test through the !!.
     */
    private fun List<Intent>.purchasePlacements() = filter { it.component?.className == PurchaseActivity::class.java.name }
        .map { it.getParcelableExtra<PurchaseConfig>("KEY_CONFIG")!!.placement }

    /**
     * Depth-first search that tests the view itself and then each child in order, returning the
     * first TextView whose text equals text exactly; a view that is neither kind gives null.
     */
    private fun View.withText(text: String): View? = if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(text) } }

    /** Presses the sheet's button (its own inner view takes the finger). */
    private fun pressSheetButton(sheet: Intent, text: String) {
        // The sheet is built from the intent the main screen started, so it reads the same extras
        // it would get on a device.
        val dialog = Robolectric.buildActivity(InteractionDialog::class.java, sheet).setup().get()
        // The text picks which inner view of positiveButton gets the click; if no match exists,
        // the !! fails the test.
        dialog.findViewById<View>(com.zenrolio.foundation.android.userinteraction.R.id.positiveButton)!!.withText(text)!!.performClick()
        idle()
    }

    @Test
    fun anUnpaidUsersDrawerItemsAndThePromoListOpenThePurchaseScreen() {
        val activity = launch()
        // The drawer's list joins once it has been opened and closed.
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        idle()
        activity.drawerLayout.closeDrawer(GravityCompat.START, false)
        idle()
        // Discards what launch and the drawer started, so the final assertion sees only the three
        // clicks below.
        activity.started()
        val removeAds = activity.findViewById<View>(R.id.x_7f0b0059)!!
        assertEquals(View.VISIBLE, removeAds.visibility)
        // The debug item waits for the debug menu, which only its password enables.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.x_7f0b00d9)!!.visibility)

        removeAds.performClick()
        idle()
        activity.findViewById<View>(R.id.lanviTecAppList)!!.performClick()
        idle()
        // While a sale runs, the discounts item opens the purchase screen for the promotion.
        BlackFridaySales.additionalPeriods += DateRange(LocalDate.now(), LocalDate.now())
        activity.findViewById<View>(R.id.x_7f0b027c)!!.performClick()
        idle()
        // started() reverses the shadow's queue, so the placements come in click order: remove
        // ads, the app list, then discounts.
        assertEquals(listOf("removeAdsDrawerListItem", "crossPromotionDrawer", "drawer_promotion"), activity.started().purchasePlacements())
    }

    @Test
    fun theBatterySheetsAllowAsksForTheExemptionAndTryItOpensTheAdvancedTimerForm() {
        val app = ApplicationProvider.getApplicationContext<TimerApplication>()
        // The device's system screen for the exemption.
        val exemption = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + app.packageName))
        // Registers a handler for the exemption intent with the shadow package manager, so the
        // intent resolves in this test.
        shadowOf(app.packageManager).addResolveInfoForIntent(exemption, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "RequestIgnoreBatteryOptimizations" }
        })
        // The first start's own sheet was seen before, so the screen's prompts leave the sheets to this test.
        app.getSharedPreferences("promo", 0).edit().putBoolean("promo_was_shown_ignore_battery_opt", true).commit()
        val activity = launch()
        // Throws away the intents from startup so that single() below sees only what each sheet
        // starts.
        activity.started()

        activity.onHandleCommand(ShowPromoCommand(Promo.IGNORE_BATTERY_OPT))
        idle()
        // single() also checks that exactly one sheet was started by the command.
        pressSheetButton(activity.started().single(), activity.getString(R.string.x_7f140023))
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, activity.started().single().action)

        activity.onHandleCommand(ShowPromoCommand(Promo.REPEATS))
        idle()
        pressSheetButton(activity.started().single(), "Try it")
        // Exactly one TimerEditFragment must be present; a second would mean the form was added
        // twice.
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<TimerEditFragment>().size)
    }
}
