package app.fragments2

import android.app.Dialog
import android.os.Bundle
import androidx.datastore.preferences.protobuf.l0_2
import app.compat.HapticFeedback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject

class MultiChoiceDialogFragment : InjectableFragmentTwo() {

    @Inject
    internal lateinit var hapticFeedback: HapticFeedback

    /**
     * Internal so MultiChoiceClickListener can map checked positions back to item indices.
     */
    internal val items: Array<CharSequence> by l0_2.c(this)
    private val checkedItems: BooleanArray by l0_2.c(this)
    private val requireSelection: Boolean by l0_2.c(this)
    private val titleRes: Int by l0_2.c(this)
    internal val requestKey: String by l0_2.c(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val listener = MultiChoiceEnabledListener(this)
        // The enabling listener is attached only when requireSelection is set; otherwise OK stays
        // enabled with nothing checked. Negative gets 0, positive 1, matching
        // MultiChoiceClickListener.
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleRes)
            .setMultiChoiceItems(items, checkedItems, if (requireSelection) listener else null)
            .setNegativeButton(android.R.string.cancel, MultiChoiceClickListener(this, 0))
            .setPositiveButton(android.R.string.ok, MultiChoiceClickListener(this, 1))
            .create()
        return dialogBuilder
    }

    companion object
}
