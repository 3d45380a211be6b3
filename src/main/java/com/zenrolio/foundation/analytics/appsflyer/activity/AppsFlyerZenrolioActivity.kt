/*
 * Starts a consent-information request as soon as the activity is created. onCreate builds a
 * ConsentManager and posts a TimeoutRunnable on a main-looper Handler to run after 5000 ms. It
 * then logs a GoogleConsentRequest event carrying the request type code, stores a start mark, and
 * calls requestConsentInfoUpdate with a success action and a failure action. The Handler and one
 * shared boolean flag go to the timeout runnable and to both actions, so all three work on the
 * same state.
 */
package com.zenrolio.foundation.analytics.appsflyer.activity

import android.os.Bundle
import android.os.Handler
import analytics.Analytics
import androidx.annotation.LayoutRes
import ads.banner.AdCallbackAction
import ads.banner.AdDelegate
import app.callbacks.CallbackAdapter
import app.time.ElapsedClock
import app.time.ValueTimeMark
import com.zenrolio.foundation.android.ZenrolioActivity
import app.consent.ConsentManager
import app.consent.ConsentStatusAction
import app.consent.TimeoutRunnable
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import kotlin.jvm.internal.Ref
import app.mainthread.MainThread

open class AppsFlyerZenrolioActivity @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0,
) : ZenrolioActivity(contentLayoutId) {
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val consentManager = ConsentManager(this, AdDelegate(this, 22))
        // One holder, starting false, is handed to the timeout runnable and to both callback
        // actions.
        val timedOut = Ref.BooleanRef()
        val handler = Handler(MainThread.looper)
        handler.postDelayed(TimeoutRunnable(timedOut, consentManager), 5000L)
        Analytics.logEvent(
            CustomEvent(
                "GoogleConsentRequest",
                EventParameter("type", consentManager.requestSettings.typeCode().toString()),
            )
        )
        // One clock reading feeds both the manager's start mark and the success action, so both
        // measure from the same instant.
        val startMark = ElapsedClock.read()
        consentManager.requestStartMark = ValueTimeMark(startMark)
        val consentInformation = consentManager.consentInformation
        val parameters = consentManager.createRequestParameters()
        val onSuccess = ConsentStatusAction(startMark, consentManager, handler, timedOut)
        val onFailure = AdCallbackAction(consentManager, handler, timedOut, 2)
        consentInformation.requestConsentInfoUpdate(
            consentManager.activity,
            parameters,
            CallbackAdapter(onSuccess, 11),
            CallbackAdapter(onFailure, 12),
        )
    }
}
