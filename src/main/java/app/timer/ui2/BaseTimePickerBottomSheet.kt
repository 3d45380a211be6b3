package app.timer.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base [BottomSheetDialogFragment] for time-picker sheets. Inflates the sheet's
 * binding, forces the sheet into the expanded state
 * with collapsing skipped, disables shape animations, and wires
 * [ShapeInterpolationCallback] so the background shape follows the sheet's
 * slide offset.
 */
abstract class BaseTimePickerBottomSheet<T : ViewBinding> : BottomSheetDialogFragment() {

    var binding: T? = null

    /**
     * Inflates the sheet's layout binding.
     */
    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): T

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = createBinding(inflater, container)
        // The binding was assigned on the line above, so the !! cannot fail here.
        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views between onDestroyView and the next onCreateView.
        binding = null
    }

    final override fun onStart() {
        super.onStart()
        // The behavior lives on the root's parent container, not on the root. If the binding is
        // already cleared or the root is not attached, this returns without touching the sheet.
        val parentView = binding?.root?.parent as? View ?: return
        BottomSheetBehavior.from(parentView).run {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With collapsing skipped, dragging down from expanded goes straight to hidden.
            skipCollapsed = true
            // Stock shape animation is turned off before the callback is added, so only the
            // callback sets the interpolation.
            disableShapeAnimations()
            // The sheet opens expanded, so its shape starts as the callback shapes an expanded sheet.
            parentView.post { ShapeInterpolationCallback(parentView).onSlide(parentView, 1f) }
            addBottomSheetCallback(ShapeInterpolationCallback(parentView))
        }
    }
}
