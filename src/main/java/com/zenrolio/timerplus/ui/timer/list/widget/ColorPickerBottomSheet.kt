package com.zenrolio.timerplus.ui.timer.list.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.timer5.ColorLabel2
import color.displayName
import color.toColorInt
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrolio.android.ktx.fragment.argument
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.LayoutColorPickerDialogBinding

/**
 * Shows the colour labels as the first commit's swatches (LayoutColorPickerDialogBinding's
 * SelectableColorLabel views, swatch1 to swatch8 in the labels' order), each named for a screen
 * reader, the selected one ringed; a tap hands the label back under the request key as
 * COLOR_PICKER_BUNDLE_RESULT and closes the sheet.
 */
class ColorPickerBottomSheet : BottomSheetDialogFragment() {

    private var requestKey: String by argument(this)
    private var selected: ColorLabel2 by argument(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_color_picker_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val binding = LayoutColorPickerDialogBinding.bind(view)
        val swatches = with(binding) { listOf(swatch1, swatch2, swatch3, swatch4, swatch5, swatch6, swatch7, swatch8) }
        swatches.zip(ColorLabel2.entries).forEach { (swatch, label) ->
            // No label has no colour of its own; its swatch is a plain grey one.
            swatch.color = if (label == ColorLabel2.EMPTY) {
                ContextCompat.getColor(context, R.color.color_label_none_swatch)
            } else {
                label.toColorInt(context)
            }
            swatch.contentDescription = label.displayName()
            if (label == selected) {
                swatch.isSelected = true
                ViewCompat.setStateDescription(swatch, getString(R.string.color_label_picked))
            }
            swatch.setOnClickListener {
                setFragmentResult(requestKey, bundleOf("COLOR_PICKER_BUNDLE_RESULT" to label))
                dismiss()
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, requestKey: String, selected: ColorLabel2) {
            ColorPickerBottomSheet().apply {
                this.requestKey = requestKey
                this.selected = selected
            }.show(fragmentManager, ColorPickerBottomSheet::class.simpleName)
        }
    }
}
