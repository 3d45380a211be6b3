package com.zenrolio.timerplus.ui.timer.list.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.timer5.ColorLabel2
import color.displayName
import color.toColorInt
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenrolio.android.ktx.fragment.argument
import com.zenrolio.timerplus.R

/**
 * Lists the colour labels, the selected one marked; a tap hands the label back under the request
 * key as COLOR_PICKER_BUNDLE_RESULT and closes the sheet.
 */
class ColorPickerBottomSheet : BottomSheetDialogFragment() {

    private var requestKey: String by argument(this)
    private var selected: ColorLabel2 by argument(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(R.string.color_label_title)
                setPadding(padding, padding, padding, padding)
            })
            ColorLabel2.entries.forEach { label ->
                addView(TextView(context).apply {
                    text = if (label == selected) "${label.displayName()} ✓" else label.displayName()
                    if (label != ColorLabel2.EMPTY) setTextColor(label.toColorInt(context))
                    setPadding(padding, padding, padding, padding)
                    setOnClickListener {
                        setFragmentResult(requestKey, bundleOf("COLOR_PICKER_BUNDLE_RESULT" to label))
                        dismiss()
                    }
                })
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
