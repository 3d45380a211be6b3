/*
 * Shows a purchase offer built from a PurchaseConfig carried in the launching intent. onCreate
 * first applies the config's night mode, theme and orientation, then calls super.onCreate. After
 * that it sizes the header image by screen width and aspect ratio, lists the benefits, wires the
 * click and purchase-status listeners, and logs an open event. finish always returns RESULT_OK
 * with the purchased flag and the placement, which ResultContract reads back. Both start and the
 * contract build the intent through one createIntent, which falls back to the application's config
 * provider when no config is given.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.purchase2.PurchaseManager
import app.purchase3.FeatureAdapter
import app.purchase3.PurchaseClickListener
import app.purchase3.PurchaseFeature
import app.purchase3.PurchaseListener
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityPurchaseBinding
import configuration.throwConfigurationMissing
import app.channels.applyInsetsPadding
import screen.ScreenBreakpoints
import survey.InsetsPaddingListener
import theme.ThemeAttributes
import vibration.FeedbackHelper
import viewbinding.bindActivity
import viewbinding2.ActivityViewBindingFactory
import java.util.Calendar

internal class PurchaseActivity : ZenrolioActivity(R.layout.activity_purchase) {
    /**
     * The binding is attached to the first child of the window's content view.
     */
    internal val binding by bindActivity(
        (ActivityViewBindingFactory(ActivityPurchaseBinding::class.java) { ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content).getChildAt(0) })::bind
    )

    /**
     * Intents built by createIntent carry this extra. A launch without KEY_CONFIG fails with a
     * NullPointerException on first access.
     */
    internal val config by lazy { intent.getParcelableExtra<PurchaseConfig>(KEY_CONFIG)!! }
    internal val purchaseHelper = FeedbackHelper()
    internal val startTime = Calendar.getInstance().timeInMillis

    /**
     * Read by finish to report the outcome to the caller.
     */
    internal var purchased = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Since we're going to do an initial setup, we need to do it before the activity is created.
        config.isDarkTheme?.let { isDarkMode ->
            delegate.localNightMode = if (isDarkMode) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        }

        // Theme and orientation are set before super.onCreate so they are in place when the
        // activity's views are created.
        setTheme(config.theme)

        if (config.forcePortraitOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        purchaseHelper.setup(this, config.isVibrationEnabled, config.isSoundEnabled)

        applyInsetsPadding(binding.closeButtonContainer, InsetsPaddingListener(5))
        // The image and the button share one listener type, told apart only by the second
        // argument.
        binding.imageView.setOnClickListener(PurchaseClickListener(this, 0))
        binding.purchaseButton.setOnClickListener(PurchaseClickListener(this, 1))

        val themeAttributes = ThemeAttributes.getScreenMetrics(this)

        // Below 600dp wide, taller screens give the image a larger share of the height. The when
        // picks the first match, so the tall breakpoint is checked before the medium one; for
        // example, a ratio at or above tallAspectRatio gets 0.3.
        if (themeAttributes.screenSizeDp.width < WIDTH_TABLET) {
            (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentHeight = when {
                    themeAttributes.aspectRatio >= ScreenBreakpoints.tallAspectRatio -> 0.3F
                    themeAttributes.aspectRatio >= ScreenBreakpoints.mediumAspectRatio -> 0.25F
                    else -> 0.2F
                }
            }.also { layoutParams -> binding.image.layoutParams = layoutParams }
        } else {
            (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Reassigning layoutParams after changing them makes the view pick up the new
                // percentage.
                matchConstraintPercentHeight = 0.33F
            }.also { layoutParams -> binding.image.layoutParams = layoutParams }
        }

        // The no-ads and support entries are always present. The config feature is dropped only
        // when both its title and summary are blank; takeUnless yields null and listOfNotNull
        // removes it. A blank or null supportSummary falls back to the default text formatted with
        // the app name.
        val benefits = listOfNotNull(
            PurchaseFeature(
                title = getString(R.string.purchase_no_ads_title),
                summary = getString(R.string.purchase_no_ads_summary)
            ),
            PurchaseFeature(config.featureTitle, config.featureSummary)
                .takeUnless { config.featureTitle.isBlank() && config.featureSummary.isBlank() },
            PurchaseFeature(getString(R.string.purchase_support_title),
                config.supportSummary?.takeIf(String::isNotBlank) ?: getString(R.string.purchase_support_summary, getString(config.appName)))
        )

        // The landscape and portrait layouts hold different containers, so these binding fields
        // are nullable and only one branch finds its view.
        if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
            val inflater = LayoutInflater.from(this)

            binding.linearLayout?.let { linearLayout ->
                for (benefit in benefits) {
                    // Inflating with the parent but without attaching gives the row the right
                    // layout params; addView then attaches it.
                    val view = inflater.inflate(R.layout.item_feature, linearLayout, false)
                    ViewCompat.requireViewById<TextView>(view, R.id.title).text = benefit.title
                    ViewCompat.requireViewById<TextView>(view, R.id.summary).text = benefit.summary

                    linearLayout.addView(view)
                }
            }
        } else {
            binding.recyclerView?.adapter = FeatureAdapter(benefits)
        }

        // In landscape the root gets no insets padding.
        if (resources.configuration.orientation != ORIENTATION_LANDSCAPE) {
            applyInsetsPadding(binding.root, InsetsPaddingListener(6))
        }

        PurchaseManager.getInstance().addStatusUpdater(this, PurchaseListener(this))
        Analytics.logEvent(CustomEvent("PurchaseOpen", EventParameter("placement", config.placement)))
    }

    /**
     * The result is RESULT_OK even without a purchase; the purchased extra carries the outcome.
     */
    override fun finish() {
        val data = Intent()
        data.putExtra(EXTRA_PURCHASED, purchased)
        data.putExtra(EXTRA_PLACEMENT, config.placement)

        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    internal class ResultContract : ActivityResultContract<PurchaseConfig?, Boolean>() {
        override fun createIntent(context: Context, input: PurchaseConfig?): Intent {
            return Companion.createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // A missing intent or any code other than RESULT_OK counts as not purchased, as does a
            // missing extra.
            return if (resultCode != Activity.RESULT_OK || intent == null) {
                false
            } else {
                intent.getBooleanExtra(EXTRA_PURCHASED, false)
            }
        }

        companion object {
            fun createIntent(context: Context, config: PurchaseConfig?): Intent {
                // runCatching covers both the cast to PurchaseConfigProvider and
                // createPurchaseConfig. An app that does not implement the provider, or whose
                // provider throws, is reported as a missing configuration.
                val actualConfig = runCatching { config ?: (ZenrolioApplication.getInstance() as PurchaseConfigProvider).userInteractionConfigs.createPurchaseConfig("") }
                if (actualConfig.isFailure) throwConfigurationMissing(PurchaseConfigProvider::class.java)

                return Intent(context, PurchaseActivity::class.java).putExtra(KEY_CONFIG, actualConfig.getOrThrow())
            }
        }
    }

    companion object {
        private const val WIDTH_TABLET = 600
        /**
         * Used only by start for the startActivityForResult call.
         */
        private const val REQUEST_CODE = 2546
        private const val KEY_CONFIG = "KEY_CONFIG"
        private const val EXTRA_PURCHASED = "com.zenrolio.foundation.android.userinteraction.EXTRA_PURCHASED"
        private const val EXTRA_PLACEMENT = "com.zenrolio.foundation.android.userinteraction.EXTRA_PLACEMENT"

        /**
         * Uses the same intent as ResultContract, so both launch paths deliver the result through
         * finish.
         */
        fun start(activity: Activity, config: PurchaseConfig?) {
            activity.startActivityForResult(ResultContract.createIntent(activity, config), REQUEST_CODE)
        }
    }
}
