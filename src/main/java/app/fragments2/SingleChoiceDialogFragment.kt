/*
 * Shows a titled single-choice list with a pre-selected position and a cancel button, and reports
 * the tapped position through SingleChoiceClickListener under requestKey. The companion show
 * stores all values as fragment arguments and hands the fragment to FontLoader.showDialog. The
 * listener reads requestKey and hapticFeedback back from this fragment, which is why those two are
 * not private.
 */
package app.fragments2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.compat.HapticFeedback
import com.zenrolio.android.ktx.fragment.argument
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import app.util.FontLoader

class SingleChoiceDialogFragment : InjectableFragmentFour() {

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    private var items: Array<CharSequence> by argument(this)
    private var checkedItemIndex: Int by argument(this)
    private var titleRes: Int by argument(this)
    internal var requestKey: String by argument(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every item tap goes to listener 0, so tapping the already selected item still publishes
        // its index.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleRes)
            .setSingleChoiceItems(items, checkedItemIndex, SingleChoiceClickListener(this, 0))
            .setNegativeButton(android.R.string.cancel, SingleChoiceClickListener(this, 1))
            .create()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            titleRes: Int,
            items: Array<CharSequence>,
            checkedIndex: Int,
        ) {
            val dialog = SingleChoiceDialogFragment().apply {
                this.items = items
                // A checkedIndex of -1 leaves no item pre-selected.
                this.checkedItemIndex = checkedIndex
                this.titleRes = titleRes
                this.requestKey = requestKey
            }
            FontLoader.showDialog(dialog, fragmentManager, SingleChoiceDialogFragment::class.simpleName)
        }
    }
}
