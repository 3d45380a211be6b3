/*
 * Builds a full-width, rounded toggle row for the subscription screen and reports checked changes
 * to onToggled. The switch is created disabled, and its listener forwards a change only while the
 * switch is enabled. Assigning isToggleChecked enables the switch and then sets its state, so a
 * programmatic change reaches onToggled. createView must run first: before that switchView is
 * null, the assignment only stores the value, and createView never applies a stored value.
 */
package app.subscription

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.util.MiscUtils
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import theme.resolveColor

class SwitchRowViewFactory : SubscriptionViewFactory {

    /**
     * Receives the new checked state; while null, changes are dropped.
     */
    var onToggled: ((Boolean) -> Unit)? = null

    /**
     * Replaced by each createView call, so property changes affect only the latest switch.
     */
    var switchView: SwitchCompat? = null
    /**
     * Starts false; ObservableProperty runs afterChange on every assignment, even when the value
     * is unchanged.
     */
    var isToggleChecked by CheckedStateProperty(this)

    private class CheckedStateProperty(val parent: SwitchRowViewFactory) :
        ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, old: Boolean, new: Boolean) {
            parent.apply {
                // Enabling first lets this programmatic change pass the listener's enabled check
                // and reach onToggled.
                switchView?.isEnabled = true
                switchView?.isChecked = new
            }
        }
    }

    override fun createView(
        context: Context,
        frameLayout: FrameLayout,
        config: SubscriptionConfig,
    ): View {
        val switchVerticalPadding = MiscUtils.dipToPixels(8f, 1)
        val switchTextPadding = MiscUtils.dipToPixels(16f, 1)
        switchView = SwitchCompat(context).apply {
            id = R.id.toggle_switch
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
            layoutParams = ViewGroup.LayoutParams(-1, -2)
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.bg_box))
                // 8 dp corner radius converted with the system display metrics rather than the
                // context's.
                cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    Resources.getSystem().displayMetrics,
                )
            }
            setText(context.getString(R.string.toggle_label))
            textSize = 14f
            setTextColor(context.resolveColor(R.attr.colorNormalText))
            setPadding(
                switchTextPadding,
                switchVerticalPadding,
                MiscUtils.dipToPixels(12f, 1),
                switchVerticalPadding,
            )
            // Gap between the label text and the switch, 16 dp rounded to whole pixels.
            switchPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics,
            ).roundToInt()
            // Stays disabled until isToggleChecked is assigned, so the listener below forwards
            // nothing before that.
            isEnabled = false
            setOnCheckedChangeListener { switch, isChecked ->
                if (switch.isEnabled) onToggled?.invoke(isChecked)
            }
        }
        // Cannot be null here, since it was assigned just above; the returned view is the one held
        // in switchView.
        return switchView!!
    }
}
