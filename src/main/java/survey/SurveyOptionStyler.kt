/*
 * Styles survey answer buttons. Each button gets a fresh view id, the theme typeface, a
 * window-text color at 18sp, padding, and a tint that switches between an unchecked and a checked
 * color. Each styled button is also given a ResponseCheckListener built from this styler and that
 * button's response. The styler also exposes a mutable selections list and an optional tracker
 * callback that takes a list of responses.
 */
package survey

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.survey.Response
import kotlin.math.roundToInt
import theme.resolveColor
import theme.resolveTypeface

class SurveyOptionStyler(private val context: Context) {

    /**
     * Both tint colors are resolved once, on first use, from the constructor's context rather than
     * from each button's context.
     */
    private val uncheckedColor by lazy {
        context.resolveColor(R.attr.colorControlNormal)
    }

    private val checkedColor by lazy {
        ContextCompat.getColor(context, R.color.control_tint)
    }
    val selections = mutableListOf<Response>()

    var tracker: ((List<Response>) -> Unit)? = null

    fun styleButton(button: CompoundButton, response: Response) {
        // View.generateViewId returns an id that does not collide with the resource ids generated
        // at build time.
        button.id = View.generateViewId()
        val context = button.context
        button.typeface = context.resolveTypeface()
        button.setTextColor(ContextCompat.getColor(context, R.color.window_text))
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        // Converts dp to pixels with the system display metrics. On a screen with density 2, this
        // gives a start padding of 32px and a top and bottom padding of 20px each. The end padding
        // is kept as it was.
        button.setPaddingRelative(
            /* start */ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt(),
            /* top */ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).roundToInt(),
            /* end */ button.paddingEnd,
            /* bottom */ TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).roundToInt()
        )

        // The state specs and colors pair up by index. Enabled and unchecked takes uncheckedColor,
        // and enabled and checked takes checkedColor. In a state spec, a negative attribute means
        // that state must be absent.
        button.buttonTintList = ColorStateList(
            colorStates,
            intArrayOf(uncheckedColor, checkedColor)
        )

        button.setOnCheckedChangeListener(ResponseCheckListener(this, response))
    }

    companion object {
        private val colorStates =
            arrayOf(
                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
            )
    }
}
