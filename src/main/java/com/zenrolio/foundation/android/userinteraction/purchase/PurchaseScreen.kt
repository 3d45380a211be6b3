package com.zenrolio.foundation.android.userinteraction.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zenrolio.foundation.android.ZenrolioApplication
import configuration.throwConfigurationMissing

/**
 * Opens the purchase screen (PurchaseActivity) by its class name, with the intent and request code
 * PurchaseActivity.start uses, so the purchase controllers do not need the screen's class to be
 * built.
 */
object PurchaseScreen {
    private const val ACTIVITY = "com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity"
    private const val REQUEST_CODE = 2546
    private const val KEY_CONFIG = "KEY_CONFIG"

    private const val EXTRA_PURCHASED = "com.zenrolio.foundation.android.userinteraction.EXTRA_PURCHASED"

    /**
     * PurchaseActivity.ResultContract's job by the class name: the screen with [PurchaseConfig]
     * (the application's config for an empty placement when none is given); the result says
     * whether a purchase was made.
     */
    class ResultContract : ActivityResultContract<PurchaseConfig?, Boolean>() {
        override fun createIntent(context: Context, input: PurchaseConfig?): Intent {
            val config = runCatching {
                input ?: (ZenrolioApplication.getInstance() as PurchaseConfigProvider).userInteractionConfigs.createPurchaseConfig("")
            }.getOrElse { throwConfigurationMissing(PurchaseConfigProvider::class.java) }
            return Intent().setClassName(context, ACTIVITY).putExtra(KEY_CONFIG, config)
        }

        // A missing intent or any code other than RESULT_OK counts as not purchased.
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK && intent?.getBooleanExtra(EXTRA_PURCHASED, false) == true
    }

    fun start(activity: Activity, config: PurchaseConfig) {
        val intent = Intent().setClassName(activity, ACTIVITY).putExtra(KEY_CONFIG, config)
        activity.startActivityForResult(intent, REQUEST_CODE)
    }
}
