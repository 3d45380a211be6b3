/*
 * Lets the user pick a number of laps from a single-choice list. Labels come from
 * laps_array_display and values from laps_array at the same index. Positions 3 and up are
 * pro-only: tapping one as a non-premium user opens the purchase flow. Any other tap posts the
 * value as a fragment result under requestKey. Either way the dialog closes. The companion show
 * stores the arguments before the dialog is shown.
 */
package alarmsound

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentManager
import app.billing.PurchaseConstants
import app.compat.HapticFeedback
import app.support2.UserTierProvider
import com.zenrolio.android.ktx.fragment.argument
import com.zenrolio.timerplus.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import inapp.InAppController
import javax.inject.Inject

@AndroidEntryPoint
internal class RoundsPickerDialogFragment : Hilt_RoundsPickerDialogFragment() {

    private var startValue: Int by argument(this)
    private var requestKey: String by argument(this)

    @Inject
    lateinit var inAppController: InAppController

    @Inject
    lateinit var userTierProvider: UserTierProvider

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    /**
     * This is lazy because requireContext only works once the fragment is attached, which is true
     * by the time onCreateDialog runs.
     */
    private val roundValues by lazy {
        requireContext().resources.getIntArray(R.array.laps_array)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val roundsAdapter = RoundsAdapter(
            requireContext(),
            R.layout.row_laps_pro_item,
            R.id.lap_caption,
            resources.getStringArray(R.array.laps_array_display)
        )

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.number_of_laps)
            .setSingleChoiceItems(
                roundsAdapter,
                roundValues.indexOf(startValue),
                { dialogInterface, i ->
                    hapticFeedback.vibrateBriefly()
                    when {
                        // For example, tapping index 3 as a non-premium user opens the purchase
                        // flow, while index 2 falls through and returns its value.
                        i >= 3 && !userTierProvider.isPremium() -> {
                            inAppController.showPurchase(
                                requireActivity(),
                                PurchaseConstants.ROUNDS_PURCHASE
                            )
                            dialogInterface.dismiss()
                        }
                        else -> {
                            setFragmentResult(
                                requestKey,
                                bundleOf(ROUNDS_PICKER_BUNDLE_VALUE to roundValues[i])
                            )
                            dialogInterface.dismiss()
                        }
                    }
                })
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                hapticFeedback.vibrateBriefly()
            }

        return builder.create()
    }

    private inner class RoundsAdapter(
        context: Context,
        layoutRes: Int,
        resIdProLayout: Int,
        items: Array<String>
    ) : ArrayAdapter<String>(context, layoutRes, resIdProLayout, items) {

        /**
         * Each row's position serves as its id, so ids stay stable as long as the arrays do not
         * change.
         */
        override fun hasStableIds() = true

        override fun getItemId(i: Int) = i.toLong()

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            val view2 = super.getView(i, view, viewGroup)
            // This uses the same threshold and tier check as the click handler, so a badge shows
            // exactly on the rows that open the purchase flow.
            view2.findViewById<View>(R.id.lap_pro_badge)!!.isVisible =
                i >= 3 && !userTierProvider.isPremium()
            return view2
        }
    }

    companion object {
        const val ROUNDS_PICKER_BUNDLE_VALUE = "ROUNDS_PICKER_BUNDLE_VALUE"

        /** Shows the picker with [initialRounds] checked; the pick comes back under [requestKey]. */
        fun show(fragmentManager: FragmentManager, requestKey: String, initialRounds: Int) {
            RoundsPickerDialogFragment().apply {
                // Assigning the delegated properties writes them into the arguments, so they
                // survive recreation of the dialog.
                this.startValue = initialRounds
                this.requestKey = requestKey
            }.show(fragmentManager, RoundsPickerDialogFragment::class.simpleName)
        }
    }
}
