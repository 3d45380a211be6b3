/*
 * Extends MaterialButton with a state property whose assignment resizes the icon. IdleButtonState
 * gets a 26dp icon with 8dp padding, and ActiveButtonState gets a 30dp icon with no padding.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import com.zenrolio.timerplus.commons.R
import com.google.android.material.button.MaterialButton
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import timer.ui.picker.ActiveButtonState
import timer.ui.picker.IdleButtonState
import timer.ui.picker.PauseButton

class DynamicTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    /**
     * The initial IdleButtonState does not pass through afterChange, so the idle icon sizes apply
     * only once state is assigned.
     */
    var state: PauseButton by StateObserver(IdleButtonState, this)

    private class StateObserver(initialState: PauseButton, private val button: DynamicTextButton) :
        ObservableProperty<PauseButton>(initialState) {
        override fun afterChange(property: KProperty<*>, oldValue: PauseButton, newValue: PauseButton) {
            // Only these two state types change the button; any other PauseButton leaves size and
            // padding as they were.
            when (newValue) {
                is IdleButtonState -> {
                    // The dp values are converted with the system display metrics rather than this
                    // view's context, and rounded to whole pixels.
                    button.iconSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        26f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    button.iconPadding = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                }
                is ActiveButtonState -> {
                    button.iconSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        30f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    // The active state leaves no gap between the icon and the text.
                    button.iconPadding = 0
                }
            }
        }
    }
}
