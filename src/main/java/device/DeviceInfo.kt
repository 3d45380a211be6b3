package device

import android.os.Build
import java.util.Locale

data class DeviceInfo private constructor(val brand: String, val device: String) {

    companion object {
        /**
         * Both values are trimmed and lowercased with Locale.ROOT so comparisons don't vary with
         * the device's default locale.
         */
        fun current(): DeviceInfo {
            return DeviceInfo(
                brand = Build.BRAND.trim().lowercase(Locale.ROOT),
                device = Build.DEVICE.trim().lowercase(Locale.ROOT)
            )
        }

        /**
         * Devices on which no ads are started. The sources carry no entries for it, so the list
         * is empty and no device is blacklisted.
         */
        private val blacklist: Set<DeviceInfo> = emptySet()

        fun isBlacklisted(): Boolean = current() in blacklist
    }

    override fun toString() = "Device(brand=$brand, device=$device)"
}
