/*
 * Runs SubscriptionActivity under Robolectric from several entry points. These are the settings
 * proposal, the debug menu's Black Friday item, hand-built standard configs with trial products or
 * a follow-up offer, and a follow-up shown straight on the fragment. The store client is connected
 * before each paywall opens, so prices come from the store. Screens started for a result are only
 * recorded, so each test builds the next activity from the recorded intent and hands results back
 * itself. Texts are read only from visible views.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import android.os.Looper
import android.widget.TextView
import app.purchase2.PurchaseManager
import app.settings.openSettings
import com.zenrolio.foundation.android.components.RedistButton
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.feature.settings.PreferencesFragment
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import app.promotion.PreviewPlayer
import androidx.core.content.IntentCompat
import com.zenrolio.foundation.android.userinteraction.TextValueFormatter
import com.zenrolio.foundation.android.userinteraction.subscription.model.Features
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import java.time.Duration
import datetime.LocalDate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import app.settings3.DebugMenuFragment2
import com.zenrolio.foundation.android.debug.DebugMenuFragment
import com.zenrolio.timerplus.ui.debug.DebugMenuActivity
import promo.BlackFridaySales
import app.dates.DateRange
import app.promotion.TrialOffer
import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.Event
import app.analytics.events.EventLogger
import app.billing.products.ProductCatalog
import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.subscription.model.AppImage
import com.zenrolio.foundation.android.userinteraction.subscription.model.DefaultTitleProvider
import com.zenrolio.foundation.android.userinteraction.subscription.model.Dimension
import com.zenrolio.foundation.android.userinteraction.subscription.model.FeaturesConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.Products
import com.zenrolio.foundation.android.userinteraction.subscription.model.ProductsConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotions
import com.zenrolio.foundation.android.userinteraction.subscription.model.TrialProducts
import org.robolectric.android.controller.ActivityController
import platform.PlatformSpecific
import subscription.emptyPurchase

/**
 * Settings' subscription proposal opens the paywall, which lists the plans at the store's prices;
 * buy starts the store's flow, which the billing stand-in cancels, so the user stays unpaid and
 * the screen stays; back closes it. The debug menu's discount paywall (the trial offer's) counts down to the offer's end.
 * A config with trial products shows the trial toggle; one with a follow-up offer shows it on close.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class PaywallTest {

    /**
     * The main screen's controller is built lazily, only by the test that uses it, and
     * isInitialized in tearDown tells whether it needs destroying.
     */
    private val mainScreen = lazy { Robolectric.buildActivity(MainActivity::class.java) }
    private val main by mainScreen

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        if (mainScreen.isInitialized()) main.pause().stop().destroy()
        // One more looper second runs delayed work before static state is cleared: the sales
        // periods a test added and the application's singletons.
        idle(1)
        BlackFridaySales.additionalPeriods.clear()
        forgetApplicationSingletons()
    }

    /**
     * Moves the main looper's clock ahead by whole seconds, running every task that falls due.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Collects TextView texts of visible branches only, in child order.
     */
    private fun shownTexts(view: android.view.View): List<String> =
        if (view.visibility != android.view.View.VISIBLE) emptyList()
        else if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun theSettingsProposalOpensThePaywallWhoseBuyIsCancelled() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = main.setup().get()
        val settings = activity.openSettings()
        // Exactly one PreferencesFragment must be among the settings' child fragments, or single
        // throws.
        val preferences = settings.childFragmentManager.fragments.filterIsInstance<PreferencesFragment>().single()
        PreferencesFragment.primaryValue(preferences)

        // The proposal's launch is only recorded; the paywall is built below from the recorded
        // intent.
        val opened = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SubscriptionActivity::class.java.name, opened.intent.component!!.className)
        // The store connects as on the app's start.
        (PurchaseManager.getInstance().client as app.billing2.GooglePlayStore).connectAsync()
        idle(1)
        val paywall = Robolectric.buildActivity(SubscriptionActivity::class.java, opened.intent).setup()
        idle(2)
        // The content lists the premium config's features.
        val config = IntentCompat.getParcelableExtra(opened.intent, "KEY_CONFIG", SubscriptionConfig::class.java)!!
        // Both casts throw if the settings config is not a standard type with a static feature
        // list.
        val features = ((config.type as SubscriptionType.Standard).featuresConfig.features as Features.Static).list
        // Each feature title is formatted with the paywall as context and must appear among the
        // shown texts; their order is not checked.
        assertTrue(shownTexts(paywall.get().window.decorView).containsAll(features.map { TextValueFormatter.format(it.title, paywall.get()).toString() }))
        // The plans: monthly and annual at the store's price, the annual one selected under its
        // -50% label and its price before the discount; the forever plan's price is not shown.
        val plans = paywall.get().findViewById<android.view.ViewGroup>(R.id.plansContainer)!!.getChildAt(0) as PreviewPlayer
        // The ids are listed so that indices 0, 1 and 2 are the plans the assertions below treat
        // as monthly, annual and forever.
        val buttons = listOf(0x7f0b0267, 0x7f0b0268, 0x7f0b0269).map { plans.findViewById<android.view.View>(it)!! }
        // The store's product details arrive off the main thread.
        repeat(50) {
            if ("$1.99" !in shownTexts(buttons[0])) {
                idle(1)
                Thread.sleep(20)
            }
        }
        assertEquals(listOf("Monthly", "$1.99"), shownTexts(buttons[0]))
        // The annual plan's two prices fit the -50% label checked below: $1.99 is half of $3.98.
        assertEquals(listOf("Annual", "$1.99", "$3.98"), shownTexts(buttons[1]))
        assertEquals(listOf("Forever"), shownTexts(buttons[2]))
        assertEquals(listOf("-50%"), shownTexts(plans.findViewById<android.view.View>(0x7f0b0097)!!))
        // The annual plan starts selected; a click on the monthly plan moves the single selection
        // there.
        assertEquals(listOf(false, true, false), buttons.map { it.isSelected })
        buttons[0].performClick()
        idle(1)
        assertEquals(listOf(true, false, false), buttons.map { it.isSelected })

        // A click on this view starts the store's flow. After two looper seconds the paywall must
        // still be open and the user must not be premium.
        paywall.get().findViewById<android.view.View>(0x7f0b0285)!!.performClick()
        idle(2)
        assertFalse(paywall.get().isFinishing)
        assertFalse(PurchaseManager.getInstance().configuration.isPremium)

        // Back goes through the activity's back dispatcher, as a system back press would.
        paywall.get().onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertTrue(paywall.get().isFinishing)
        paywall.pause().stop().destroy()
    }

    @Test
    fun theDebugMenusDiscountPaywallCountsDownToTheOffersEnd() {
        // The host's day falls in a Black Friday sales period ending in six days.
        val end = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 6) }
        // Calendar months are zero-based, hence the + 1 when the end day becomes a LocalDate. The
        // range runs from today to six days ahead.
        BlackFridaySales.additionalPeriods += DateRange(LocalDate.now(), LocalDate.of(end[java.util.Calendar.YEAR], end[java.util.Calendar.MONTH] + 1, end[java.util.Calendar.DAY_OF_MONTH]))
        // The debug menu (behind the drawer header's password) opens its dialogs screen, then the discount paywall.
        val menu = Robolectric.buildActivity(DebugMenuActivity::class.java).setup()
        // Looks through the screen's top-level preferences and one level into any group; first
        // throws if no row has the title.
        fun PreferenceFragmentCompat.row(title: String): Preference =
            (0 until preferenceScreen.preferenceCount).map { preferenceScreen.getPreference(it) }
                .flatMap { if (it is PreferenceGroup) (0 until it.preferenceCount).map(it::getPreference) else listOf(it) }
                .first { it.title == title }
        val fragments = menu.get().supportFragmentManager
        fragments.fragments.filterIsInstance<DebugMenuFragment>().single().row("Verify dialogs and toasts").performClick()
        // The click's fragment transaction runs at once, so the second menu fragment is present
        // for the next lookup.
        fragments.executePendingTransactions()
        fragments.fragments.filterIsInstance<DebugMenuFragment2>().single().row("Black Friday subscription").performClick()
        // The menu's started intent is taken before the menu is destroyed, and it opens the
        // paywall.
        val intent = shadowOf(menu.get()).nextStartedActivity
        menu.pause().stop().destroy()
        val paywall = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup()
        idle(1)

        fun texts() = shownTexts(paywall.get().window.decorView)
        val countdown = texts().single { it.startsWith("Offer ends in ") }
        // Either 5 or 6 days is accepted, because the time left until the end day depends on the
        // hour of the run. The rest must be two-digit hours, minutes and seconds.
        assertTrue(countdown, countdown.matches(Regex("Offer ends in [56]d \\d\\d:\\d\\d:\\d\\d")))
        // The discount label is built from TrialOffer's own percent, not a fixed number.
        assertTrue(texts().toString(), "-${TrialOffer.discountPercent()}%" in texts())

        // A second later the countdown shows one second less.
        val before = countdown
        // Both 1.1 s of real time and one looper second pass before the countdown is read again.
        Thread.sleep(1100)
        idle(1)
        assertTrue(texts().single { it.startsWith("Offer ends in ") } != before)
        paywall.pause().stop().destroy()
    }

    /**
     * Filled by the logger that openPaywall installs; each test instance starts with an empty
     * list.
     */
    private val events = mutableListOf<Event>()

    /**
     * single throws unless the event has exactly one parameter with that name.
     */
    private fun Event.param(name: String) = parameters.single { it.name == name }.value

    /** A standard paywall of the app's three plans, as a config may give it. */
    private fun standard(trialProducts: TrialProducts.Standard? = null, followupOffer: FollowupOffer? = null) = SubscriptionType.Standard(
        DefaultTitleProvider(R.string.premium_title), AppImage(R.drawable.img_premium, Dimension.WrapContent, Dimension.WrapContent), null, null,
        ProductsConfig.Standard(Products.create(ProductCatalog.monthlyProduct, ProductCatalog.annualProduct, ProductCatalog.foreverProduct), trialProducts = trialProducts),
        Promotions(), FeaturesConfig(Features.Static(emptyList())), followupOffer = followupOffer,
    )

    /** Opens the paywall on [type] as SubscriptionActivity.start does, once the store has connected; the events are recorded. */
    private fun openPaywall(type: SubscriptionType): ActivityController<SubscriptionActivity> {
        // Every event is recorded from here on, before the store connects and the paywall opens.
        PlatformSpecific.getInstance().logger = object : EventLogger {
            override fun dispatch(event: Event) { events += event }
        }
        (PurchaseManager.getInstance().client as app.billing2.GooglePlayStore).connectAsync()
        idle(1)
        // "test" is the placement that the SubscriptionInitiate event later carries; both theme
        // setters are called with no arguments.
        val config = SubscriptionConfig.SubscriptionConfigBuilder("test", type).apply { setTheme(); setInteractionDialogTheme() }.build()
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubscriptionActivity::class.java).putExtra("KEY_CONFIG", config)
        // setup takes the paywall to resumed, then one looper second runs its posted work.
        return Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().also { idle(1) }
    }

    /** A click on a RedistButton reaches its inner button. */
    private fun click(view: android.view.View) {
        // Uses the same depth-first MaterialButton search: the view itself or its first matching
        // descendant, and checkNotNull throws when there is none.
        fun inner(v: android.view.View): android.view.View? = v as? com.google.android.material.button.MaterialButton
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { inner(g.getChildAt(it)) } }
        checkNotNull(inner(view)).performClick()
        idle(1)
    }

    @Test
    fun theTrialToggleUpdatesTheOffersAndTheSelection() {
        // This config has trial products, so the trial toggle is present; the annual plan is
        // selected before the toggle is touched.
        val paywall = openPaywall(standard(trialProducts = TrialProducts.Standard(ProductCatalog.monthlyProduct, ProductCatalog.annualProduct, emptyPurchase)))
        val plans = paywall.get().findViewById<android.view.ViewGroup>(R.id.plansContainer)!!.getChildAt(0) as PreviewPlayer
        val buttons = listOf(0x7f0b0267, 0x7f0b0268, 0x7f0b0269).map { plans.findViewById<android.view.View>(it)!! }
        val toggle = paywall.get().findViewById<SwitchCompat>(R.id.toggle_switch)!!
        assertTrue(toggle.isEnabled)
        assertEquals(listOf(false, true, false), buttons.map { it.isSelected })

        // The store gives no trial days: turning the trial on moves the selection to the first
        // plan, and as its trial product has none either, the offers go back to the regular ones.
        toggle.performClick()
        idle(1)
        // The toggle's click is logged even though the toggle ends up unchecked below.
        assertTrue(events.any { it.name == "SubscriptionScreenTrialActivate" })
        assertEquals(listOf(true, false, false), buttons.map { it.isSelected })
        assertFalse(toggle.isChecked)
        paywall.pause().stop().destroy()
    }

    @Test
    fun aFollowUpOfferOpensOnCloseAndItsPurchaseGoesToTheStore() {
        // The follow-up is a 30 percent discount on the annual product.
        val paywall = openPaywall(standard(followupOffer = FollowupOffer.Discount(ProductCatalog.annualProduct, image = R.drawable.img_premium, discount = 30)))
        // Back offers the follow-up instead of closing.
        paywall.get().onBackPressedDispatcher.onBackPressed()
        idle(1)
        assertFalse(paywall.get().isFinishing)
        // The offer screen is only recorded, so an InteractionDialog is built from its intent
        // below.
        val opened = shadowOf(paywall.get()).nextStartedActivityForResult
        assertEquals(25698, opened.requestCode)
        val offer = Robolectric.buildActivity(InteractionDialog::class.java, opened.intent).setup()
        idle(1)
        val texts = shownTexts(offer.get().window.decorView)
        // The 30 from the Discount config appears in the first two texts.
        assertTrue(texts.toString(), texts.containsAll(listOf("Wait! 30% off, just for you", "Get Premium now at 30% off", "Get the discount")))
        val cta = offer.get().requireViewById<RedistButton>(R.id.cta)
        assertTrue("text size ${cta.textSize}", cta.textSize > 0)

        // Its button starts the store's purchase flow, which the billing stand-in answers as cancelled.
        val failures = mutableListOf<PurchaseError>()
        // The listener is registered with the offer screen as its owner and keeps each failure it
        // receives.
        PurchaseManager.getInstance().addStatusUpdater(offer.get(), object : PurchaseListener {
            override fun onPurchaseFailed(purchaseError: PurchaseError, message: String?, flag: Boolean) { failures += purchaseError }
            override fun onPurchaseUpdated(productIdentifier: ProductIdentifier) = Unit
            override fun onPurchasesLoaded(list: List<*>) = Unit
        })
        click(offer.get().requireViewById<android.view.View>(R.id.cta))
        assertEquals(listOf(PurchaseError.PurchaseFlowCanceled), failures)
        val initiate = events.single { it.name == "SubscriptionInitiate" }
        // Placement "test" comes from openPaywall's builder, and "Yearly" is the product name
        // reported for the annual product.
        assertEquals(listOf("Yearly", "test", "follow_up"), listOf("product", "placement", "feature").map { initiate.param(it) })
        assertTrue(events.any { it.name == "FollowUpOfferInitiate" })
        assertFalse(PurchaseManager.getInstance().configuration.isPremium)

        // "No, thanks" closes the offer, and the paywall with it.
        click(offer.get().requireViewById<android.view.View>(R.id.seeMore))
        // The offer and the paywall are separate controllers, so the offer's result code and data
        // are handed to the paywall through receiveResult.
        val result = shadowOf(offer.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(paywall.get()).receiveResult(opened.intent, result.resultCode, result.resultIntent)
        idle(1)
        assertTrue(paywall.get().isFinishing)
        assertTrue(events.any { it.name == "SubscriptionClose" })
        // The offer is destroyed before the paywall that started it.
        offer.pause().stop().destroy()
        paywall.pause().stop().destroy()
    }

    @Test
    @Config(qualifiers = "ja")
    fun anExtendedTrialOfferShowsHowItBillsOnAJapaneseDevice() {
        val paywall = openPaywall(standard())
        val fragment = paywall.get().supportFragmentManager.fragments.filterIsInstance<SubscriptionFragment>().single()
        // The follow-up is executed straight on the paywall's fragment, with an offering of the
        // annual product. Its 7 and "$1.99" are the numbers the description below must show.
        ShowFollowupOffer(
            FollowupOffer.ExtendedTrial(ProductCatalog.annualProduct, image = R.drawable.img_premium),
            SubscriptionViewModel.ProductOffering(ProductCatalog.annualProduct, 7, "$1.99", 1_990_000, null), 0,
        ).execute(fragment)
        // The offer's intent is taken from the paywall's recorded launch and built as an
        // InteractionDialog.
        val offer = Robolectric.buildActivity(InteractionDialog::class.java, shadowOf(paywall.get()).nextStartedActivityForResult.intent).setup()
        idle(1)
        assertEquals("7 days free, then $1.99/year", offer.get().requireViewById<TextView>(R.id.description).text.toString())
        offer.pause().stop().destroy()
        paywall.pause().stop().destroy()
    }
}
