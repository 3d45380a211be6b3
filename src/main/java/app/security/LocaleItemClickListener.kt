/*
 * Handles a pick in the locale list. It stores the chosen locale in TrackingContext.lastKey, then,
 * depending on a check box in the dialog's view, either relaunches the app's launch activity or
 * just closes the dialog.
 */
package app.security

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.zenrolio.foundation.android.debug.DebugMenuFragment
import app.context.TrackingContext
import androidx.appcompat.app.AlertDialog

class LocaleItemClickListener(
        private val rootView: View,
        private val activity: FragmentActivity,
        private val dialog: AlertDialog
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, id: Long) {
        // Row 0 clears the stored locale. Other rows index supportedLocales by the same position,
        // so the list and that array must share their order.
        if (position == 0) {
            TrackingContext.lastKey = null
        } else {
            TrackingContext.lastKey = DebugMenuFragment.supportedLocales[position]
        }
        if (ViewCompat.requireViewById<CheckBox>(rootView, R.id.automatic_ktx_remote_config_checkbox).isChecked) {
            // Throws if the package has no launch intent. The dialog is not dismissed on this
            // path.
            val intentUi = activity.baseContext.packageManager.getLaunchIntentForPackage(activity.packageName)!!
            intentUi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intentUi)
        } else {
            dialog.dismiss()
        }
    }
}
