/*
 * Shows a titled multi-select list whose labels and initial checked and disabled flags come from
 * fragment arguments. onAttach works out which positions are pro-only. onCreateDialog wires
 * CheckedItemAdapter and CheckedItemClickListener to this fragment, so both share checkedItems,
 * disabledItems and selectedIndices with it. The listener writes checkedItems and the adapter
 * reads it. onStart watches the user's tier and refreshes the pro rows each time it changes.
 */
package alarmsound

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.compat.HapticFeedback
import app.support2.UserTierProvider
import com.zenrolio.android.ktx.fragment.argument
import com.zenrolio.timerplus.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import inapp.InAppController
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class MultiChoiceDialogFragment : Hilt_MultiChoiceDialogFragment() {

    @Inject
    lateinit var inAppController: InAppController

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    private val items: Array<CharSequence> by argument(this)
    /**
     * The listener writes into this array in place, and the adapter reads it back when it rebinds.
     */
    internal val checkedItems: BooleanArray by argument(this)
    internal val disabledItems: BooleanArray by argument(this)
    private val titleRes: Int by argument(this)
    private val requestKey: String by argument(this)

    // Positions of the items that are only available to pro users
    var selectedIndices: List<Int> = emptyList()

    private var tierJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val list = listOf(
            getString(R.string.alarm_rt_sound),
            getString(R.string.sound_alarm),
            getString(R.string.sound_silent)
        )
        val cs = items.toList()
        val mutableList = ArrayList<Int>()
        // For each of the three labels, the first position with an equal item is recorded, and
        // labels that are absent add nothing. For example, if only the second and third labels
        // appear, at positions 4 and 1, selectedIndices becomes [4, 1], ordered by label rather
        // than by position.
        loop@ for (element in list) {
            for (index in cs.indices) {
                if (cs[index] == element) {
                    mutableList.add(index)
                    continue@loop
                }
            }
        }
        selectedIndices = mutableList
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val materialAlertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleRes)
        val array = requireContext()
        val adapter = CheckedItemAdapter(this, array, items)
        val alertDialog = materialAlertDialogBuilder.setAdapter(adapter, null)
            .setNegativeButton(android.R.string.cancel) { _, _ ->
            }
            .setPositiveButton(android.R.string.ok) { _, _ ->
            }.create()

        val recycleListView = alertDialog.listView
        // 2 is ListView.CHOICE_MODE_MULTIPLE, which lets the ListView keep a checked state per
        // position.
        recycleListView.choiceMode = 2
        recycleListView.onItemClickListener = CheckedItemClickListener(this)
        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // A cancel here stops collectors from stacking when onStart runs again.
        tierJob?.cancel()
        tierJob = userTierProvider.userTierFlow
            .filter { dialog != null }
            .onEach {
                val recycleListView = (dialog as AlertDialog).listView
                val iterator = selectedIndices.iterator()
                while (iterator.hasNext()) {
                    // Pro rows are unchecked on every tier emission, and the refresh below re-runs
                    // getView so each badge matches the current tier.
                    recycleListView.setItemChecked(iterator.next(), false)
                }
                (recycleListView.adapter as ArrayAdapter<*>).notifyDataSetChanged()
            }
            .launchIn(lifecycleScope)
    }

    companion object
}
