package app.compat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * A result contract that opens the system dialog for exempting the app from battery optimizations.
 * The input is handed back as the result once the dialog returns.
 */
class BatteryOptimizationContract : ActivityResultContract<BatteryOptResult, BatteryOptResult?>() {

    /** Holds the input between intent creation and result parsing. */
    private var pendingAction: BatteryOptResult? = null

    /** Creates an intent to request battery optimization exemption. */
    override fun createIntent(context: Context, input: BatteryOptResult): Intent {
        // The input is cached here because parseResult never receives it. If launches overlap, the
        // last createIntent call wins.
        pendingAction = input
        return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(
            Uri.parse("package:${context.packageName}")
        )
    }

    /** Returns an empty result right away when no activity can handle the intent. */
    override fun getSynchronousResult(context: Context, input: BatteryOptResult): ActivityResultContract.SynchronousResult<BatteryOptResult?>? {
        // The intent is built only to probe for a handler, and doing so also stores the input as
        // pendingAction.
        return if (createIntent(context, input).resolveActivity(context.packageManager) == null) {
            // The caller receives null at once and no activity is launched.
            ActivityResultContract.SynchronousResult(null)
        } else {
            null
        }
    }

    /** Returns the cached input as the dialog result. */
    override fun parseResult(resultCode: Int, intent: Intent?): BatteryOptResult? = pendingAction
}
