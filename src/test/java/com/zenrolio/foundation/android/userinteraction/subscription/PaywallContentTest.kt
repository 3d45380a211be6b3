/*
 * Opens SubscriptionActivity on configs derived from the app's premium config and checks the
 * paywall's moving content against the main looper's clock. The premium config comes from the
 * app's config provider and is then copied with user reviews or given a win-back type. Views are
 * found by a depth-first class search, and shown texts are collected only from visible branches.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import app.billing.StopwatchStateStore
import app.billing.products.PurchaseStore
import app.carousel.UserReviewsCarousel
import app.settings2.AlarmPreferences
import app.support2.ProductType
import app.support2.StringResourceProvider
import app.userinteraction.config.UserInteractionConfigProvider
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.foundation.android.userinteraction.subscription.model.ProductsConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.subscription.model.UserReview
import com.zenrolio.foundation.android.userinteraction.subscription.view.WinBackFeaturesCarousel
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The paywall's content for configs this app never makes: a premium paywall with user reviews
 * shows them as pages that turn by themselves until the user drags; a win-back paywall shows its
 * discount and its features' images scrolling by.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class PaywallContentTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() = dropCrashHandlerLoop()

    /**
     * Order matters here. The looper first runs one more second of pending work, then the
     * singletons are dropped. Last, ShadowChoreographer's static paused, 16 ms frame settings from
     * the win-back test are undone.
     */
    @After
    fun tearDown() {
        // The process leaves the foreground a moment after the screen closes.
        idleMillis(1_000)
        forgetApplicationSingletons()
        // Frames come at once again for the tests after this one.
        ShadowChoreographer.reset()
    }

    private fun idleMillis(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Builds the premium config through the app's own config provider, for the placement
     * "settingsSubscription".
     */
    private fun premium(): SubscriptionConfig = UserInteractionConfigProvider(
        context, AlarmPreferences(context, StringResourceProvider(context)), StopwatchStateStore(PurchaseStore(context)),
    ).createSubscriptionConfig(context, "settingsSubscription", ProductType.Premium)

    /**
     * The config travels under "KEY_CONFIG", and setup runs the activity through create, start and
     * resume. The controller is returned so each test can destroy the activity at its end.
     */
    private fun open(config: SubscriptionConfig) = Robolectric.buildActivity(
        SubscriptionActivity::class.java,
        Intent(context, SubscriptionActivity::class.java).putExtra("KEY_CONFIG", config),
    ).setup()

    /**
     * Searches depth first: it returns the view itself when it is of the type, else the first
     * match among its children in order, else null.
     */
    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    /**
     * A hidden view hides its whole subtree, and visible TextViews add their text in child order,
     * so the list follows the view tree's order.
     */
    private fun shownTexts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun reviewsShowAsPagesThatTurnByThemselvesUntilTheUserDrags() {
        val standard = premium().type as SubscriptionType.Standard
        val reviews = listOf(
            UserReview(R.string.feature_timers_description, R.string.feature_timers),
            UserReview(R.string.subscription_feature_alarms_description, R.string.subscription_feature_alarms),
            UserReview(R.string.feature_widgets_description, R.string.feature_widgets),
        )
        // The premium config is copied with only its type's reviews replaced by the three above.
        val paywall = open(premium().copy(type = standard.copy(reviews = reviews)))
        // 100 ms of looper time lets the screen's first posted work run before any view is read.
        idleMillis(100)
        val carousel = paywall.get().window.decorView.find(UserReviewsCarousel::class.java)!!
        val pager = carousel.find(ViewPager2::class.java)!!
        assertEquals(3, pager.adapter!!.itemCount)
        assertTrue(shownTexts(carousel).containsAll(listOf(context.getString(R.string.feature_timers_description), context.getString(R.string.feature_timers))))
        assertEquals(0, pager.currentItem)

        // Two seconds after the screen resumes the next review comes, then one every 2.6 s; the
        // last one is followed by the first.
        idleMillis(2_000)
        assertEquals(1, pager.currentItem)
        idleMillis(2_600)
        assertEquals(2, pager.currentItem)
        // Worked timing: the pages go from 0 to 1 at 2000 ms, to 2 at 4600 ms and back to 0 at
        // 7200 ms, because three reviews wrap from index 2 to 0.
        idleMillis(2_600)
        assertEquals(0, pager.currentItem)

        // Once the user drags, the pages stay where the user leaves them.
        pager.beginFakeDrag()
        // A fake drag with no movement between begin and end counts as a user drag. The 6000 ms
        // that follow cover two full 2.6 s periods with no page change.
        pager.endFakeDrag()
        idleMillis(6_000)
        assertEquals(0, pager.currentItem)
        paywall.pause().stop().destroy()
    }

    @Test
    fun theWinBackPaywallShowsItsDiscountAndItsFeaturesScrollingBy() {
        val standard = premium().type as SubscriptionType.Standard
        // The win-back type keeps the premium title and products, with a 30 percent discount and
        // three feature images.
        val winBack = SubscriptionType.WinBack(
            standard.title, 30, ProductsConfig.WinBack(standard.productsConfig.products),
            listOf(R.drawable.img_feature_timers, R.drawable.img_feature_alarms, R.drawable.img_feature_widgets),
        )
        // The strip moves every frame, so frames come only as the clock passes, as on a device.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        val paywall = open(premium().copy(type = winBack))
        idleMillis(100)
        val root = paywall.get().window.decorView
        // The 30 in the expected line is the discount passed to WinBack above; on failure the
        // message lists every shown text.
        assertTrue(shownTexts(root).toString(), "At last: 30% off Premium, only for you" in shownTexts(root))
        val strip = root.find(WinBackFeaturesCarousel::class.java)!!
        assertTrue(strip.childCount > 0)
        var moved = 0
        // dx is summed over all scroll callbacks, so the total grows only when the strip moves in
        // the positive horizontal direction.
        strip.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                moved += dx
            }
        })
        // A second passes a frame at a time.
        repeat(60) { idleMillis(16) }
        // Sixty 16 ms steps make 960 ms, so about sixty frames reach the strip before the sum is
        // checked.
        assertTrue("$moved", moved > 0)
        paywall.pause().stop().destroy()
    }
}
