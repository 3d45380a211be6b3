/*
 * Supplies the list view for preference screens: it picks or inflates the RecyclerView, gives it a
 * layout manager and adds a thin divider between rows. It also offers a helper that shows a
 * single-choice dialog and reports each picked index to a callback.
 */
package app.list

import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes
import com.zenrolio.timerplus.R
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlin.math.roundToInt

abstract class BaseListFragment :
    PreferenceFragmentCompat() {

    /**
     * Subclasses may override this to return null, which leaves the list without any divider.
     */
    open fun createItemDecoration(): DividerItemDecoration? {
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = ShapeDrawable(RectShape())
        // 0.7dp high divider line
        drawable.intrinsicHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0.7f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        drawable.paint.color = ResourcesCompat.getColor(resources, R.color.dividerColor, null)
        decoration.setDrawable(drawable)
        return decoration
    }

    override fun onCreateRecyclerView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): RecyclerView {
        val recyclerView = when {
            // On automotive devices, a RecyclerView already in the parent under recycler_view is
            // reused; only a newly inflated one is given a layout manager here.
            requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> {
                val foundRecyclerView =
                    parent.findViewById<RecyclerView>(R.id.recycler_view) ?: run {
                        val view = inflater.inflate(R.layout.recycler_view_layout, parent, false)
                        (view as RecyclerView).apply {
                            layoutManager = onCreateLayoutManager()
                        }
                    }
                foundRecyclerView
            }
            else -> {
                // Inflated with attachToRoot false, so the view is returned without being added to
                // the parent.
                val view = inflater.inflate(R.layout.recycler_view_layout, parent, false)
                (view as RecyclerView).apply {
                    layoutManager = onCreateLayoutManager()
                }
            }
        }
        // The decoration is added to both the reused and the inflated list; a null from
        // createItemDecoration skips this.
        createItemDecoration()?.run {
            recyclerView.addItemDecoration(this)
        }
        return recyclerView
    }

    fun showSingleChoiceDialog(
        @StringRes titleResourceId: Int,
        items: Array<String>,
        checkedItem: Int,
        onSelect: (selected: Int) -> Unit
    ) {
        // Tapping a row calls onSelect with its index but does not close the dialog, so onSelect
        // can run more than once; Cancel closes it with no callback.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleResourceId)
            .setSingleChoiceItems(items, checkedItem) { _, selected ->
                onSelect(selected)
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                // Do nothing
            }
            .create()
            .show()
    }

}
