/*
 * A text field for a timer name, drawn on a rounded, outlined Material background whose stroke
 * thickens while the field has focus. The constructor sets padding, shape, colours and keyboard
 * behaviour. Pressing Done clears focus, which runs onFocusChanged and restores the thin stroke.
 * The whole text is selected on focus, so typing replaces the old name.
 */
package com.zenrolio.timerplus.ui.timer.edit.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import app.feedback.CommonUtils
import theme.ThemeAttributes
import app.util.MiscUtils

class TimerNameEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.timeredit_nameStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Stroke widths for the unfocused and focused states, swapped in onFocusChanged.
     */
    private val mStrokeWidthNormal = CommonUtils.toPixels(1.0f, 1)
    private val mStrokeWidthFocused = CommonUtils.toPixels(1.5f, 1)

    /**
     * Kept as a field so onFocusChanged can change its stroke width in place on the same drawable.
     */
    private val mBackground: MaterialShapeDrawable

    init {
        val horizontalPadding = 16f
        val verticalPadding = 12f

        // Sets 16 dip of padding left and right and 12 dip top and bottom.
        setPadding(
            MiscUtils.dipToPixels(horizontalPadding, 1),
            MiscUtils.dipToPixels(verticalPadding, 1),
            MiscUtils.dipToPixels(horizontalPadding, 1),
            MiscUtils.dipToPixels(verticalPadding, 1),
        )

        // The 6 dp corner radius is converted with the system display metrics, not the view's own
        // context.
        val cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            Resources.getSystem().displayMetrics,
        )

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(cornerRadius)
            .setAllCorners(RoundedCornerTreatment())
            .build()

        mBackground = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ThemeAttributes.resolveColorStateList(context, R.attr.backgroundColor)
            strokeColor = checkNotNull(ContextCompat.getColorStateList(context, R.color.blue_accent))
            strokeWidth = mStrokeWidthNormal
        }

        background = mBackground
        // The hint uses the text colours at alpha 0x7F (127 of 255), about half opacity.
        setHintTextColor(textColors.withAlpha(0x7F))
        setSelectAllOnFocus(true)
        // No-extract-UI keeps editing inline instead of in a full-screen editor. The Done action
        // is handled in onEditorAction below.
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        // Plain text with sentence capitalisation and no suggestions.
        inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    }

    override fun onEditorAction(actionCode: Int) {
        super.onEditorAction(actionCode)
        // Dropping focus ends editing and, through onFocusChanged, returns the stroke to the
        // normal width.
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            clearFocus()
        }
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?,
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // May be called from the super constructor before the background is set up
        mBackground?.strokeWidth = if (focused) mStrokeWidthFocused else mStrokeWidthNormal
    }
}
