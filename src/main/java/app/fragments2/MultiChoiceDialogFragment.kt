/*
 * Shows a titled checklist dialog. Its items, initial ticks, title, request key and
 * require-selection flag all travel as fragment arguments. onCreateDialog wires
 * MultiChoiceClickListener to the cancel and OK buttons. Only when requireSelection is set does it
 * also wire MultiChoiceEnabledListener to item taps. Both listeners read the internal fields and
 * hapticFeedback back from this fragment. Unlike the other dialogs here, show builds the arguments
 * Bundle by hand and calls DialogFragment.show directly.
 */
package app.fragments2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.compat.HapticFeedback
import com.zenrolio.android.ktx.fragment.argument
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

class MultiChoiceDialogFragment : InjectableFragmentTwo() {

    @Inject
    internal lateinit var hapticFeedback: HapticFeedback

    internal var items: Array<CharSequence> by argument(this)
    internal var checkedItems: BooleanArray by argument(this)
    internal var requireSelection: Boolean by argument(this)
    internal var titleRes: Int by argument(this)
    internal var requestKey: String by argument(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = MultiChoiceEnabledListener(this)
        // With requireSelection false no item listener is passed, so ticks still toggle but
        // without vibration or any change to OK's enabled state.
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleRes)
            .setMultiChoiceItems(items, checkedItems, if (requireSelection) listener else null)
            .setNegativeButton(android.R.string.cancel, MultiChoiceClickListener(this, 0))
            .setPositiveButton(android.R.string.ok, MultiChoiceClickListener(this, 1))
            .create()
        return dialogBuilder
    }

    companion object {
        /**
         * Shows [items] with [checkedItems] ticked; OK hands back the ticked positions under
         * [requestKey]. With [requireSelection] OK is refused while nothing is ticked.
         */
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            titleRes: Int,
            items: Array<CharSequence>,
            checkedItems: BooleanArray,
            requireSelection: Boolean = false,
        ) {
            MultiChoiceDialogFragment().apply {
                arguments = Bundle().apply {
                    putCharSequenceArray("items", items)
                    // checkedItems is read by item position when rows are drawn, so it needs an
                    // entry for each item.
                    putBooleanArray("checkedItems", checkedItems)
                    putBoolean("requireSelection", requireSelection)
                    putInt("titleRes", titleRes)
                    putString("requestKey", requestKey)
                }
            }.show(fragmentManager, MultiChoiceDialogFragment::class.simpleName)
        }
    }
}
