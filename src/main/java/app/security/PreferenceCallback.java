/*
 * Callback given the host FragmentActivity and the Preference passed to it.
 */
package app.security;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

public interface PreferenceCallback {
    void onPreferenceClick(FragmentActivity activity, Preference preference);
}
