/*
 * Hosts the settings screen: a header with a title and back button above a child fragment
 * container. Back handling first pops the child back stack and then closes the whole screen.
 * onCreate registers the back callback. onViewCreated wires back-button clicks and registers child
 * lifecycle callbacks that retitle the header for each child view, and onDestroyView unregisters
 * those callbacks. When the preference list requests the alarm preference,
 * onPreferenceStartFragment pushes AlarmSoundSettingsFragment onto the child back stack after a
 * short delay.
 */
package app.settings

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.alarm.settings.AlarmSoundSettingsFragment
import app.compat.HapticFeedback
import app.resources.AppResources
import extensions.clicks
import android.content.Intent
import app.header.HeaderState
import com.zenrolio.timerplus.feature.settings.PreferencesFragment
import com.zenrolio.timerplus.feature.settings.databinding.FragmentSettingBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import viewbinding.viewBinding
import viewbinding3.FragmentBinder

class SettingsFragment : Hilt_SettingsFragment(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Supplies the string provider and context used to send the share intent.
     */
    @Inject
    lateinit var appSharer: AppResources

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    val binding by viewBinding(FragmentBinder(FragmentSettingBinding::class.java)::bind)

    /**
     * Held so that onDestroyView can unregister the same instance; it is null while no view
     * exists.
     */
    private var childViewCallbacks: FragmentManager.FragmentLifecycleCallbacks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback only intercepts back while the
        // fragment is started and is dropped when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            // Child entries pop one at a time, so back from the alarm sound screen returns to the
            // preference list.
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
                // Disabling the callback first keeps the re-dispatched back press from landing
                // here again and looping.
                isEnabled = false

                // Posting defers the press until after this callback returns.
                Handler(Looper.getMainLooper()).post { activity?.onBackPressed() }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        // Each click calls the activity's back press, which routes through the callback from
        // onCreate; collection runs only while the view is started.
        binding.backButton.clicks(hapticFeedback)
            .onEach { activity?.onBackPressed() }
            .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(owner.lifecycleScope)

        // The settings-screen header handling (FragmentViewSetup's type 0), for each child view.
        val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, fragment: Fragment, v: View, savedInstanceState: Bundle?) {
                val settingsFragment = this@SettingsFragment
                if (fragment is AlarmSoundSettingsFragment) {
                    val headerState = HeaderState(2132017571, 2131230987)
                    settingsFragment.binding.title.setText(settingsFragment.getString(headerState.titleRes))
                    settingsFragment.binding.backButton.setImageResource(headerState.iconRes)
                } else if (fragment is PreferencesFragment) {
                    val headerState2 = HeaderState(2132017435, 2131230987)
                    settingsFragment.binding.title.setText(settingsFragment.getString(headerState2.titleRes))
                    settingsFragment.binding.backButton.setImageResource(headerState2.iconRes)
                    // The container's current fragment gets the listener, as in FragmentViewSetup,
                    // but here through property assignment.
                    settingsFragment.binding.fragmentContainer.getFragment<PreferencesFragment>().onPreferenceClickListener = { preference ->
                        if (preference.key == "KEY_SHARE_APP") {
                            val appSharer = settingsFragment.appSharer
                            val intent = Intent(Intent.ACTION_SEND, null)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_TEXT, "https://onelink.to/6csew7")
                            // Unlike FragmentViewSetup, this path reads the chooser title with
                            // getFormattedString.
                            val chooserTitle = appSharer.stringProvider.getFormattedString(2132017437)
                            val chooser = Intent.createChooser(intent, chooserTitle, null)
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            appSharer.context.startActivity(chooser)
                        }
                    }
                }
            }
        }
        childViewCallbacks = callbacks
        // Passing false limits the callbacks to direct children of childFragmentManager and
        // excludes their nested fragments.
        childFragmentManager.registerFragmentLifecycleCallbacks(callbacks, false)
    }

    override fun onDestroyView() {
        // The child manager outlives the view, so without this a recreated view would stack a
        // second set of callbacks.
        childViewCallbacks?.let { childFragmentManager.unregisterFragmentLifecycleCallbacks(it) }
        childViewCallbacks = null
        super.onDestroyView()
    }

    /**
     * Returning true marks the request as handled; any key other than KEY_ALARM returns false and
     * is left to default handling.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, preference: Preference): Boolean {
        if (preference.key == "KEY_ALARM") {
            viewLifecycleOwner.lifecycleScope.launch {
                // The wait runs in the view's lifecycle scope, so it is cancelled if the view is
                // destroyed first.
                delay(100L)
                val fragment = AlarmSoundSettingsFragment()
                // allowStateLoss lets the commit proceed even if state was saved during the delay,
                // but the transaction is then lost on restore.
                childFragmentManager.commit(allowStateLoss = true) {
                    addToBackStack(null)
                    // Replaces the container's current fragment; the back-stack entry lets the
                    // back callback pop back to the list.
                    replace(2131427642, fragment)
                }
            }
            return true
        }
        return false
    }

    companion object
}
