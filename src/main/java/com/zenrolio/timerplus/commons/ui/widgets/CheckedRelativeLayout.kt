/*
 * A RelativeLayout that forwards Checkable calls to its first Checkable child, looked up on each
 * call. It can be made non-checkable, in which case it reports false and ignores setChecked and
 * toggle.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.RelativeLayout
import androidx.core.view.children

class CheckedRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr), Checkable {
    private var isCheckable = true

    private val checkableView: Checkable?
        get() {
            val checkable = children.filterIsInstance<Checkable>().firstOrNull()
            return if (isCheckable) checkable else null
        }

    override fun isChecked(): Boolean {
        return checkableView?.isChecked ?: false
    }

    override fun setChecked(checked: Boolean) {
        checkableView?.isChecked = checked
    }

    override fun toggle() {
        checkableView?.toggle()
    }

    /**
     * The enabled state is pushed only to direct children, not to deeper descendants.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        children.forEach { it.isEnabled = enabled }
    }

    /**
     * This does not change the child's state; it only stops forwarding until it is set back to
     * true.
     */
    fun setCheckable(checkable: Boolean) {
        this.isCheckable = checkable
    }
}
