/*
 * Handles taps on rows of the multi-choice dialog with a brief vibration. A tap on a pro-only row
 * by a non-premium user opens the purchase flow and records nothing. Any other tap copies the
 * row's new checked state into the fragment's checkedItems.
 */
package alarmsound

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import app.billing.PurchaseConstants

class CheckedItemClickListener(private val fragment: MultiChoiceDialogFragment) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        fragment.hapticFeedback.vibrateBriefly()
        val recycleListView = (fragment.dialog as AlertDialog).listView
        if (i in fragment.selectedIndices) {
            if (!fragment.userTierProvider.isPremium()) {
                fragment.inAppController.showPurchase(
                    fragment.requireActivity(),
                    PurchaseConstants.MULTI_CHOICE_PURCHASE
                )
                return
            }
        }
        val boolArray = fragment.checkedItems
        // In multiple-choice mode the ListView has already toggled this position before calling
        // the listener, so this stores the state after the tap.
        boolArray[i] = recycleListView.isItemChecked(i)
    }
}
