/*
 * Wires callbacks into fragments as the fragment manager attaches them, with kind selecting the
 * host. Kinds 0 and 1 give a theme picker a DispatchCallback built around a ThemesActivity or a
 * ThemesFragment. Any other kind copies three listeners from a FeedbackActivity onto a feedback
 * fragment. Fragments of other types are left untouched.
 */
package app.theme

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import app.analytics.DispatchCallback
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackFragment
import com.zenrolio.foundation.android.userinteraction.themes.ThemePickerFragment
import com.zenrolio.foundation.android.userinteraction.themes.ThemesActivity
import themes.ThemesFragment

// Hands the owner's callbacks to theme picker and feedback fragments as they attach.
class FragmentSetupListener(
    val owner: Any,
    val kind: Int,
) : FragmentOnAttachListener {

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        when (kind) {
            0 -> {
                if (fragment is ThemePickerFragment) {
                    // The second DispatchCallback argument differs by host: 5 here and 8 for the
                    // fragment host. owner must be a ThemesActivity, or the cast throws.
                    val dispatchCallback = DispatchCallback(owner as ThemesActivity, 5)
                    (fragment as ThemePickerFragment).themeTransition = dispatchCallback
                }
            }
            1 -> {
                if (fragment is ThemePickerFragment) {
                    val dispatchCallback = DispatchCallback(owner as ThemesFragment, 8)
                    (fragment as ThemePickerFragment).themeTransition = dispatchCallback
                }
            }
            else -> {
                if (fragment is FeedbackFragment) {
                    // Every kind other than 0 and 1 needs a FeedbackActivity owner, or this cast
                    // throws ClassCastException.
                    val self = owner as FeedbackActivity
                    (fragment as FeedbackFragment).onItemClickListener = self.stageCallback
                    (fragment as FeedbackFragment).onStageChangeListener = self.pendingActions
                    (fragment as FeedbackFragment).onItemSelectedListener = self.dismissCallback
                }
            }
        }
    }

}
