/*
 * Describes a launch of the system document picker filtered to audio files, giving back the raw
 * result Intent or null. getSynchronousResult runs before any launch. It returns null to let the
 * picker open. When nothing can handle the intent, it posts a toast on the main thread and ends
 * the request with a null result.
 */
package app.compat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContract
import app.analytics.ToastShower
import settings.AppLovinBridge

class AudioPickerContract : ActivityResultContract<Unit, Intent?>() {
  override fun createIntent(context: Context, input: Unit): Intent {
    return createOpenDocumentIntent(context, input)
  }

  override fun getSynchronousResult(
    context: Context,
    input: Unit
  ): SynchronousResult<Intent?>? {
    val intent = createOpenDocumentIntent(context, input)
    // A null return tells the activity-result machinery to go on and launch the intent.
    if (intent.resolveActivity(context.packageManager) != null) return null
    val application = AppLovinBridge.getApplicationContext()
    Handler(Looper.getMainLooper()).post(ToastShower(application, "No suitable activity found", 0))
    return SynchronousResult(null)
  }

  private fun createOpenDocumentIntent(context: Context, input: Unit) =
    Intent(Intent.ACTION_OPEN_DOCUMENT)
      .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
      .addCategory(Intent.CATEGORY_OPENABLE)
      .setType("audio/*")

  override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
    if (resultCode != Activity.RESULT_OK) return null
    return intent
  }
}
