/*
 * Carries an installation ID and a numeric type code for three callbacks. On a preference click it
 * posts a toast, logs the ID and copies it to the clipboard. On failure or timeout it passes the
 * ID to one of the three AdMob remote-config classes, chosen by type. The failure and timeout
 * branches use different codes, so a given type can reach different classes in the two cases.
 */
package app.analytics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import app.security.PreferenceCallback
import com.zenrolio.foundation.advertising.admob.appopen.AdMobRemoteConfigAppOpenAdConfiguration
import com.zenrolio.foundation.advertising.admob.banner.AdMobRemoteConfigBannerAdConfiguration
import com.zenrolio.foundation.advertising.admob.nativead.AdMobRemoteConfigNativeAdConfiguration
import com.zenrolio.foundation.android.a_2
import timeout.FailureListener
import timeout.TimeoutListener

class InstallationIdCopier(
    val installationId: String,
    val type: Int,
) : PreferenceCallback, FailureListener, TimeoutListener {
    override fun onPreferenceClick(
        activity: FragmentActivity,
        preference: Preference
    ) {
        val app = a_2.d()
        // Posting to the main looper lets the toast show even when the click callback runs on
        // another thread.
        Handler(Looper.getMainLooper()).post(
            ToastShower(
                app = app,
                text = "Copied to clipboard!",
                duration = Toast.LENGTH_SHORT
            )
        )

        Log.i("FirebaseUsageLogger", "Installation ID: $installationId")

        val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Installation ID", installationId)
        clipboardManager.setPrimaryClip(clip)
    }

    override fun onFailure(exception: Exception) {
        val installationId = this.installationId
        // Type 1 goes to the app-open class and type 3 to the banner class; every other value, 2
        // and 4 included, goes to the native class.
        when (type) {
            1 -> AdMobRemoteConfigAppOpenAdConfiguration.c(installationId, exception)
            3 -> AdMobRemoteConfigBannerAdConfiguration.a(installationId, exception)
            else -> AdMobRemoteConfigNativeAdConfiguration.a(installationId, exception)
        }
    }

    override fun onTimeout() {
        val installationId = this.installationId
        // Type 2 goes to the app-open class and type 4 to the banner class; every other value goes
        // to the native class, so a type 1 timeout lands there even though a type 1 failure goes
        // to app-open.
        when (type) {
            2 -> AdMobRemoteConfigAppOpenAdConfiguration.a(installationId)
            4 -> AdMobRemoteConfigBannerAdConfiguration.b(installationId)
            else -> AdMobRemoteConfigNativeAdConfiguration.b(installationId)
        }
    }
}
