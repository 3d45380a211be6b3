/*
 * A FrameLayout that acts as a Checkable by forwarding the check state to its first Checkable
 * child, which is looked up again on every call. With no such child, isChecked returns false and
 * setChecked and toggle do nothing.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.core.view.children

class CheckedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Checkable {

    private val checkableView: Checkable?
        get() = children
            .filterIsInstance<Checkable>().firstOrNull()

    override fun isChecked(): Boolean {
        return checkableView?.isChecked ?: false
    }

    override fun setChecked(checked: Boolean) {
        checkableView?.isChecked = checked
    }

    override fun toggle() {
        checkableView?.toggle()
    }
}
