/*
 * Applies padding from a PercentPaddingHelper, built from this helper's own XML attributes, to
 * every view the helper references. The ConstraintLayout calls it both before and after layout.
 * Views that have not yet been measured are left untouched until a later pass.
 */
package com.zenrolio.foundation.android.widget.constraint

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintHelper
import com.zenrolio.foundation.android.widget.PercentPaddingHelper

public class PercentPadding : ConstraintHelper {

    private val paddingHelper: PercentPaddingHelper

    public constructor(context: Context) : this(context, null, 0)

    public constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    public constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The padding helper is created once from this view's attributes and reused for every
        // referenced view on every layout pass.
        paddingHelper = PercentPaddingHelper(this, attrs)
    }

    /**
     * Unlike updatePostLayout, this override does not call super and only applies the padding.
     */
    override fun updatePreLayout(container: ConstraintLayout) {
        applyPaddingToReferencedViews(container)
    }

    override fun updatePostLayout(container: ConstraintLayout) {
        super.updatePostLayout(container)
        // Runs after the base post-layout work, so it sees the measured sizes from the pass that
        // just finished.
        applyPaddingToReferencedViews(container)
    }

    fun applyPaddingToReferencedViews(layout: ConstraintLayout) {
        // referencedIds holds the ids listed for this helper in the layout, visited in that order.
        for (id in referencedIds) {
            val view: View = layout.getViewById(id)
            val height = view.measuredHeight
            val width = view.measuredWidth

            // Only views that have already been measured get their padding applied
            if (height != 0 && width != 0) {
                paddingHelper.applyPadding(view)
            }
        }
    }
}
