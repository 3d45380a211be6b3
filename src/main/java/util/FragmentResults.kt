package util

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Listens, for the view's lifetime, to the results that dialogs shown on this fragment's child
 * fragment manager send under [requestKey].
 */
fun Fragment.handleEvent(requestKey: String, listener: (String, Bundle) -> Unit) {
    childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner, listener)
}
