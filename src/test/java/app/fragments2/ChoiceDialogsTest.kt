/*
 * Shows the single- and multiple-choice dialog fragments in a host activity and reads back what
 * they post as fragment results under the request key "KEY". Results are gathered by one listener
 * registered per test instance. The main looper is idled after each show and click so fragment
 * transactions and result delivery finish before the checks.
 */
package app.fragments2

import alarmsound.PickerHostActivity
import alarmsound.PickerTestApp
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.zenrolio.timerplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The single-choice dialog hands back the tapped row; the multiple-choice one the checked rows on OK, which it refuses while none is checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PickerTestApp::class)
class ChoiceDialogsTest {
    /**
     * Built through create, start and resume, so its fragment manager can show dialogs at once.
     */
    private val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
    private val results = mutableListOf<Bundle>()
    private val rows = arrayOf<CharSequence>("5 s", "15 s", "30 s")

    init {
        // Bound to the activity's lifecycle, which is already resumed, so results reach the list
        // as soon as they are set.
        activity.supportFragmentManager.setFragmentResultListener("KEY", activity) { _, bundle -> results += bundle }
    }

    /**
     * Idles first so the pending show transaction commits, then takes the newest dialog fragment;
     * the cast holds only for dialogs built as AlertDialog.
     */
    private fun dialog(): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().last().requireDialog() as AlertDialog
    }

    @Test
    fun aSingleChoiceComesBackAtTheFirstTap() {
        // Row 0 starts checked; the tap on row 2 alone must produce the result, with no button
        // pressed.
        SingleChoiceDialogFragment.show(activity.supportFragmentManager, "KEY", R.string.number_of_laps, rows, 0)
        val list = dialog().listView
        list.performItemClick(list.getChildAt(2), 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, results.single().getInt("BUNDLE_CHECKED_INDEX"))
    }

    @Test
    fun theCheckedRowsComeBackOnOk() {
        // Built from raw arguments instead of a show helper, so these bundle keys must match the
        // ones the fragment reads.
        MultiChoiceDialogFragment().apply {
            arguments = bundleOf(
                "items" to rows, "checkedItems" to booleanArrayOf(true, false, false),
                "requireSelection" to true, "titleRes" to R.string.number_of_laps, "requestKey" to "KEY",
            )
        }.show(activity.supportFragmentManager, "multi")
        val dialog = dialog()
        val list = dialog.listView
        // Unchecks the only checked row, leaving none checked, which must disable OK.
        list.performItemClick(list.getChildAt(0), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)

        // Checking rows 1 and 2 leaves two checked rows, and the result lists their indices in
        // order.
        list.performItemClick(list.getChildAt(1), 1, 1)
        list.performItemClick(list.getChildAt(2), 2, 2)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(arrayListOf(1, 2), results.single().getIntegerArrayList("BUNDLE_CHECKED_LIST"))
    }
}
