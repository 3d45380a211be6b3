package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zenrolio.foundation.android.BaseApplication

/**
 * The device's network state, read when an ad is requested.
 */
object DeviceState {
    /** True when no active network reaches the internet. */
    @JvmStatic
    fun isOffline(): Boolean {
        val connectivity = BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return true
        return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
