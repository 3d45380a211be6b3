/*
 * Renders the rows of the multi-choice dialog from state held by the owning fragment. Each row
 * gets its checked state from checkedItems and its enabled state from disabledItems. Rows listed
 * in selectedIndices show a pro badge while the user is not premium, and a badged row cannot be
 * checked.
 */
package alarmsound

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.CheckedRelativeLayout

class CheckedItemAdapter(
    private val fragment: MultiChoiceDialogFragment,
    context: Context,
    items: Array<CharSequence>
) : ArrayAdapter<CharSequence>(context, R.layout.em_multiple_choice_item, android.R.id.text1, items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = super.getView(position, convertView, parent)
        val boolArray = fragment.checkedItems
        // Only true entries are pushed into the ListView, so a rebind never clears a check that
        // the ListView already holds.
        if (boolArray[position]) {
            (parent as ListView).setItemChecked(position, true)
        }
        val boolArray2 = fragment.disabledItems
        rowView.isEnabled = !boolArray2[position]
        if (!rowView.isEnabled) {
            rowView.setOnClickListener(null)
        } else {
            // An enabled row that is clickable would consume the tap itself, and the ListView's
            // item click listener would not fire.
            rowView.isClickable = false
        }
        val button = rowView.findViewById<View>(R.id.pro_badge)!!
        val isVisible = position in fragment.selectedIndices
        val flag2 = isVisible && !fragment.userTierProvider.isPremium()
        button.isVisible = flag2
        (rowView as CheckedRelativeLayout).setCheckable(button.isGone)
        return rowView
    }
}
