/*
 * Shows a full-screen promotion for another app, built from an AppOpenLanviTecConfig that the
 * companion show method puts into the intent. onCreate fills in the promoted app's icon, name and
 * feature lines, plus this app's own icon and label, and then logs a show event. Back is ignored,
 * so the user leaves in one of two ways. The install button opens the store page and logs a click.
 * The continue control only becomes clickable after a delay and a fade-in, and it logs a close.
 * Both ways call finish, which runs the dismiss listener held in the companion object and then
 * clears it.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import app.analytics.Analytics
import app.animation.ViewSpringHelper
import app.animation.getViewSpring
import app.purchase2.GooglePlayStoreIntent
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils
import com.zenrolio.foundation.advertising.inhouse.appopen.databinding.AppOpenLanviTecActivityBinding
import common.AppStoreHelper
import viewbinding.viewBinding
import kotlin.time.Duration.Companion.milliseconds

internal class AppOpenLanviTecActivity :
    AppCompatActivity(R.layout.app_open_cross_promo_activity) {
    /**
     * Read lazily on first use, so it relies on the extra set by show. A missing extra fails the
     * check with IllegalStateException, and a Parcelable of another type fails the cast.
     */
    private val config: AppOpenLanviTecConfig
            by lazy {
                check(intent.hasExtra(KEY_CONFIG)) {
                    "Intent does not contain a value with the key: $KEY_CONFIG."
                }
                IntentCompat.getParcelableExtra(intent, KEY_CONFIG, Parcelable::class.java)
                    as AppOpenLanviTecConfig
            }

    private val binding: AppOpenLanviTecActivityBinding by viewBinding(
        AppOpenLanviTecActivityBinding::bind
    )

    /**
     * The listener runs after super.finish and is then cleared, so a second finish call does not
     * run it again.
     */
    override fun finish() {
        super.finish()
        dismissListener?.run()
        dismissListener = null
    }

    // Back navigation is disabled on this screen
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        val mediumFont = BoldFonts.Medium.getFont(this)

        // Corner size is 18 dp converted to pixels, for example 36 px at density 2.0.
        binding.appIcon.shapeAppearanceModel = binding.appIcon.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(18 * resources.displayMetrics.density)
            .build()

        binding.advertisementTextView.typeface = RegularFonts.SansSerif.getFont(this)
        binding.appIcon.setImageResource(config.app.iconResId)
        binding.appName.setText(config.app.appNameResId)
        binding.appName.typeface = mediumFont

        binding.thisAppIcon.setImageDrawable(packageManager.getApplicationIcon(applicationInfo))
        val thisAppName = binding.thisAppName
        // The label is shown only when it comes from a string resource. A labelRes of 0, or any
        // failure in the lookup, leaves the name empty.
        val info: ApplicationInfo? = try {
            applicationInfo
        } catch (e: Throwable) {
            null
        }
        thisAppName.text = if (info != null && info.labelRes > 0) {
            try {
                getString(info.labelRes)
            } catch (e: Throwable) {
                ""
            }
        } else {
            ""
        }
        binding.thisAppName.typeface = mediumFont

        if (config.app.featuresList.isNotEmpty()) {
            val root = binding.lanviTecFeatures
            val inflater = LayoutInflater.from(this)
            // Each feature resource becomes its own TextView. It is inflated without attaching and
            // then added, so features keep their list order.
            for (featureResId in config.app.featuresList) {
                val featureView = inflater.inflate(
                    R.layout.app_open_cross_promo_feature, root, false
                ) as TextView

                featureView.setText(featureResId)
                root.addView(featureView)
            }
        }

        // Finishing here also runs the dismiss listener, so installing ends the ad just as
        // continuing does.
        binding.installButton.setOnClickListener {
            // The store page of the promoted app, with the store this app came from as the source.
            val source = AppStoreHelper.resolveStorePackage(this)
            IntentActivityUtils.startActivitySafely(
                this,
                GooglePlayStoreIntent.createIntent(
                    this, config.app.appId, source, "AppOpenLanviTec"
                ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )

            Analytics.logEvent(AppOpenLanviTecEvents.click(this, config.app))
            finish()
        }

        // After the delay, the continue label fades from 0 to 1 while the progress indicator fades
        // out. The layout only gets its close listener when the fade-in spring ends, so the ad
        // cannot be dismissed before then.
        binding.continueLayout.postDelayed(
            {
                binding.continueToApp.visibility = View.VISIBLE
                binding.continueToApp.alpha = 0f
                binding.continueToApp.getViewSpring(DynamicAnimation.ALPHA).apply {
                    ViewSpringHelper.addOnEndAction({
                        binding.continueLayout.isClickable = true
                        binding.continueLayout.isFocusable = true
                        binding.continueLayout.setOnClickListener {
                            Analytics.logEvent(AppOpenLanviTecEvents.close(this@AppOpenLanviTecActivity, config.app))
                            finish()
                        }
                    }, this)
                    animateToFinalPosition(1f)
                }

                binding.progressIndicator.getViewSpring(DynamicAnimation.ALPHA).apply {
                    ViewSpringHelper.addOnEndAction({
                        // It is set to GONE only after the fade-out ends, so the fade stays
                        // visible.
                        binding.progressIndicator.visibility = View.GONE
                    }, this)
                    animateToFinalPosition(0f)
                }
            },
            MIN_CLOSE_BUTTON_DELAY_TIME_MS.inWholeMilliseconds
        )

        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(
            DoOnGlobalLayoutListener(root, this)
        )

        Analytics.logEvent(AppOpenLanviTecEvents.show(this, config.app))
    }

    companion object {

        private val MIN_CLOSE_BUTTON_DELAY_TIME_MS = 1500.milliseconds
        /**
         * Held statically, so there is one listener per process. A later show replaces any
         * listener that has not yet run.
         */
        private var dismissListener: Runnable? = null

        const val KEY_CONFIG = "KEY_CONFIG"

        /**
         * Starts the screen with a fade transition and then stores the listener that finish will
         * run.
         */
        fun show(
            activity: Activity,
            config: AppOpenLanviTecConfig,
            dismissListener: Runnable? = null,
        ) {
            val intent = Intent(activity, AppOpenLanviTecActivity::class.java)

            intent.putExtra(KEY_CONFIG, config)
            intent.putExtra(
                "allow_start_activity", true
            )

            activity.startActivity(intent)
            activity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out
            )

            this.dismissListener = dismissListener
        }
    }
}
