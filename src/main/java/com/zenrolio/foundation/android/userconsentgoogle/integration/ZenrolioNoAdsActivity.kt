/*
 * Activity base with no ads that still creates a ConsentManager whose results go to
 * handleConsentReason, an empty hook that subclasses override to react.
 */
package com.zenrolio.foundation.android.userconsentgoogle.integration

import app.consent.ConsentLoadStatus
import app.consent.ConsentManager
import com.zenrolio.foundation.android.ZenrolioActivity

open class ZenrolioNoAdsActivity : ZenrolioActivity {

    private val initScheduler = ConsentManager(this) { reason, hasAdsPermission ->
        handleConsentReason(reason, hasAdsPermission)
    }

    constructor()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    open fun handleConsentReason(
        reason: ConsentLoadStatus, hasAdsPermission: Boolean
    ) {
    }
}
