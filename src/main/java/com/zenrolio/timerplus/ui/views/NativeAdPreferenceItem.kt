/*
 * A custom view that reuses the native-ad container's behaviour, gives itself a card-style
 * drawable background when it is constructed, and ignores any request to change pro-label
 * visibility.
 */
package com.zenrolio.timerplus.ui.views

import android.content.Context
import android.util.AttributeSet
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.feature.ads.nativead.NativeAdContainer
import compat.ContextServices
import app.ui.pro.ProLabelVisibility

class NativeAdPreferenceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeAdContainer(context, attrs, defStyleAttr), ProLabelVisibility {
    init {
        // checkNotNull throws IllegalStateException during construction if the drawable lookup
        // returns null, so the view never exists without a background.
        background =
            checkNotNull(
                ContextServices.getDrawable(
                    this.context,
                    R.drawable.background_card_permission,
                )
            )
    }

    /**
     * Does nothing for both true and false.
     */
    override fun setProLabelVisible(visible: Boolean) = Unit

}
