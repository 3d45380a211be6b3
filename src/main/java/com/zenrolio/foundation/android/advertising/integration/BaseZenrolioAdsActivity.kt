package com.zenrolio.foundation.android.advertising.integration

import adhost.AdHost
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.flags.Toggle
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import app.purchase.ProductIdentifier
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.applicationmanagement.market.Product

/**
 *  Common activity capable of automatically creating ads when content view is set
 */
abstract class BaseZenrolioAdsActivity : ZenrolioActivity, AdHost, Toggle {

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Each overload calls setupAds right after the view is set. Two overloads are final, so
     * subclasses can't skip that step.
     */
    final override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(layoutResID)
        setupAds()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        setupAds()
    }

    final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        setupAds()
    }

    open fun setupAds() {
        // Each product change reloads ads, and turns them off through onAdsInitialized once they
        // may no longer be shown (a purchase). The loadAds call below runs once, without that check.
        PurchaseManager.getInstance().addStatusUpdater(this, object : PurchaseListener {
            override fun onPurchaseUpdated(productIdentifier: ProductIdentifier) {
                onProductChanged(productIdentifier as Product)
                if (!shouldShowAds) {
                    loadAds()
                    onAdsInitialized()
                }
            }

            override fun onPurchaseFailed(purchaseError: PurchaseError, message: String?, flag: Boolean) {}

            override fun onPurchasesLoaded(list: List<*>) {}
        })
        loadAds()
    }

    abstract fun loadAds()

    open fun onProductChanged(@Suppress("UNUSED_PARAMETER") product: Product) {
    }

    abstract fun onAdsInitialized()

    open val shouldShowAds: Boolean get() = canShowAds()

    abstract fun canShowAds(): Boolean
}
