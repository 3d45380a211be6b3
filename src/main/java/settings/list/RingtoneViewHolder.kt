/*
 * View holder for ringtone rows. Unlike the native-ad holder, its binding is public, so code
 * outside the holder can reach the row's views.
 */
package settings.list

import android.view.View
import com.zenrolio.timerplus.feature.settings.databinding.ViewPreferenceRingtoneBinding
import viewbinding.bindViewHolder
import viewbinding4.ViewHolderBinder

internal class RingtoneViewHolder(view: View) : SettingsViewHolder(view) {

    val binding by bindViewHolder {
        ViewHolderBinder(ViewPreferenceRingtoneBinding::class.java).bind(this)
    }
}
