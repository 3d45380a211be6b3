/*
 * Activity base whose Toggle state is on only when AdvertisingManager had a delegate at
 * construction, which AppOpenLifecycleObserver checks before showing an app-open ad; the
 * setContentView overrides only pass through to super.
 */
package com.zenrolio.foundation.android.advertising

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.zenrolio.foundation.android.ZenrolioActivity
import flags.AdvertisingManager
import app.flags.Toggle

open class BaseDelegateActivity : ZenrolioActivity, Toggle {

    /**
     * Read once per instance, so a delegate set later does not turn isOn on for an activity that
     * already exists.
     */
    private val adDelegate = AdvertisingManager.delegate

    constructor() : super()

    @Suppress("unused")
    constructor(
        @LayoutRes
        contentLayoutId: Int,
    ) : super(
        contentLayoutId,
    )

    final override fun isOn(): Boolean = adDelegate != null

    final override fun setContentView(
        @LayoutRes
        layoutId: Int,
    ) {
        super.setContentView(layoutId)
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
    }

    final override fun setContentView(
        view: View?,
        params: ViewGroup.LayoutParams?,
    ) {
        super.setContentView(view, params)
    }
}
