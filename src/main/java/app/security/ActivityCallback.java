/*
 * Callback given the host FragmentActivity together with an untyped result object.
 */
package app.security;

import androidx.fragment.app.FragmentActivity;

public interface ActivityCallback {
    void onActivityResult(FragmentActivity activity, Object result);
}
