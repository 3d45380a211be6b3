/*
 * Handles an audio picker result for one of two fragments, chosen by kind. Kind 0 treats the owner
 * as AlarmSoundSettingsFragment and resolves the uri. Any other kind treats it as
 * AlarmSettingsFragment and copies the ringtone. Both branches ignore a null result or a missing
 * uri, and act only when the read flag bit is set, running the work in the view model's scope.
 */
package app.alarm.settings

import alarm.settings.AlarmSettingsFragment
import alarmsound.CopyRingtoneLambda
import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.timer.ui2.BaseSharedAxisFragment
import kotlinx.coroutines.launch

class UriResultCallback(
    private val owner: BaseSharedAxisFragment,
    private val kind: Int
) : ActivityResultCallback<Intent?> {
    override fun onActivityResult(result: Intent?) {
        when (kind) {
            0 -> {
                if (result != null) {
                    // kind must match the owner's real type, or this cast throws
                    // ClassCastException.
                    val fragment = owner as AlarmSoundSettingsFragment
                    val uri = result.data ?: return
                    val flags = result.flags
                    // Only accept results that grant read access to the picked uri
                    if ((flags and 1) == 1) {
                        fragment.viewModel.viewModelScope.launch(
                            block = ResolveRingtoneSuspend(fragment.viewModel, uri)
                        )
                    }
                }
            }
            else -> {
                if (result != null) {
                    val fragment = owner as AlarmSettingsFragment
                    val uri = result.data ?: return
                    val flags = result.flags
                    // The same read-access check as in kind 0.
                    if ((flags and 1) == 1) {
                        fragment.viewModel.viewModelScope.launch(
                            block = CopyRingtoneLambda(fragment.viewModel, uri)
                        )
                    }
                }
            }
        }
    }
}
