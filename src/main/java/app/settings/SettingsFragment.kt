package app.settings

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.drawToBitmap
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.v_2
import androidx.preference.x_2
import app.alarm.settings.AlarmSoundSettingsFragment
import app.compat.HapticFeedback
import app.fragment.doOnFragmentViewCreated
import app.resources.AppResources
import app.util.clicks
import com.zenrolio.timerplus.feature.settings.databinding.FragmentSettingBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import viewbinding.viewBinding
import viewbinding3.FragmentBinder

internal class SettingsFragment : IdleButtonState(0),
    v_2 {

    @Inject
    lateinit var appSharer: AppResources

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    val binding by viewBinding(FragmentBinder(FragmentSettingBinding::class.java)::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback goes away when the fragment is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            // Nested screens are popped first; back leaves settings only once the child back stack
            // is empty.
            if (childFragmentManager.backStackEntryCount != 0) {
                childFragmentManager.popBackStack()
            } else {
                // Keep a snapshot of the list visible while the screen closes
                if (binding.fragmentContainer.isLaidOut) {
                    binding.listContentBitmapHolder.setVisibility(View.VISIBLE)
                    binding.listContentBitmapHolder.setImageBitmap(
                        binding.fragmentContainer.drawToBitmap(
                            Bitmap.Config.ARGB_8888
                        )
                    )
                }
                // Disabled before re-dispatching so the next back press reaches the activity
                // instead of looping into this callback.
                isEnabled = false

                // Posted so the re-dispatch runs after this callback has returned.
                Handler(Looper.getMainLooper()).post { activity?.onBackPressed() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        binding.backButton.clicks(hapticFeedback)
            .onEach { activity?.onBackPressed() }
            .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(owner.lifecycleScope)

        // Type 0 selects the settings-screen header handling.
        childFragmentManager.doOnFragmentViewCreated(FragmentViewSetup(this, 0))
    }

    override fun v(caller: x_2, preference: Preference): Boolean {
        if (preference.key == "KEY_ALARM") {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(100L)
                val fragment = AlarmSoundSettingsFragment()
                // allowStateLoss because the commit runs after a delay, when state may already be
                // saved.
                childFragmentManager.commit(allowStateLoss = true) {
                    addToBackStack(null)
                    replace(2131427642, fragment)
                }
            }
            // Only KEY_ALARM is consumed here; other keys fall through.
            return true
        }
        return false
    }

    companion object
}
