package app.subscription

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat

// Kind 0 forwards changes of an enabled switch to its factory's callback; any other kind forwards to a click listener.
class CheckedChangeDispatcher(
    val view: View,
    val kind: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Changes are dropped while the switch is disabled. It starts disabled until
            // isToggleChecked is first assigned.
            0 -> if ((this.view as SwitchCompat).isEnabled) {
                with((this.target as SwitchRowViewFactory)) {
                    onToggled?.invoke(isChecked)
                }
            }
            else -> (this.target as View.OnClickListener).onClick(this.view)
        }
    }
}
