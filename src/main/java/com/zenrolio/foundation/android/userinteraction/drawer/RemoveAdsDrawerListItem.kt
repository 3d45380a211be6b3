/*
 * A drawer text item that is visible only while the purchase configuration enables the premium
 * flow. It rechecks this when attached and on each purchase status update.
 */
package com.zenrolio.foundation.android.userinteraction.drawer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import drawer.DrawerItemClickListener
import app.purchase2.PurchaseManager
import views.lifecycleOwner

class RemoveAdsDrawerListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : DrawerTextItem(context, attrs, defStyleAttr) {

    fun updateVisibility() {
        visibility =
            if (PurchaseManager.getInstance().configuration.isPremiumFlowEnabled)
                View.VISIBLE
            else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        updateVisibility()
        // Without a lifecycle owner, visibility is set once here and never refreshed. With one,
        // the updater is registered against that owner.
        val lifecycleOwner = lifecycleOwner ?: return

        PurchaseManager
            .getInstance()
            .addStatusUpdater(lifecycleOwner) {
                updateVisibility()
            }
    }

    init {
        // The click listener is set once at construction, before the view is attached.
        setOnClickListener(DrawerItemClickListener(context, 0))
    }
}
