/*
 * View holder for native-ad rows in the settings list. Its private binding comes from a
 * ViewHolderBinder for the native-ad layout, built inside bindViewHolder.
 */
package settings.list

import android.view.View
import com.zenrolio.timerplus.feature.settings.databinding.ViewPreferenceNativeAdBinding
import viewbinding.bindViewHolder
import viewbinding4.ViewHolderBinder

internal class NativeAdViewHolder(view: View) : SettingsViewHolder(view) {

    private val binding by bindViewHolder {
        ViewHolderBinder(ViewPreferenceNativeAdBinding::class.java).bind(this)
    }
}
