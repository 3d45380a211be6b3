/*
 * Reports WebView page loads to Diagnostics and wraps WebView clients, through advice on woven
 * calls to WebView and its subclasses. loadUrl, postUrl, loadData and loadDataWithBaseURL are
 * observed after the call and reported with the view's hashCode as its id, plus a URL and the
 * loaded data. setWebViewClient is intercepted so that a wrapped client can be passed in place of
 * the caller's client. Calls whose signature names an excluded type skip all monitoring; this
 * check comes before any Diagnostics flag is read.
 */
package com.zenrolio.foundation.android.advertising.diagnostics.aspects;

import android.webkit.WebViewClient;

import com.zenrolio.foundation.android.advertising.diagnostics.Diagnostics;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class WebViewAspect {
    /**
     * Matched against the declaring type name in the call's signature, not against the runtime
     * class of the target.
     */
    private static final List<String> EXCLUDED_CLASSES = Arrays.asList("org.apache.cordova.engine.SystemWebView");

    protected boolean adviceIsApplicable(JoinPoint thisPoint) {
        String declaringTypeName = thisPoint.getSignature().getDeclaringTypeName();
        return !EXCLUDED_CLASSES.contains(declaringTypeName);
    }

    @Pointcut("call(* android.webkit.WebView+.loadUrl(..))")

    public void pointcutWebViewLoadUrl() {
    }

    @After("pointcutWebViewLoadUrl()")
    public void adviceWebViewLoadUrl(JoinPoint pjp) {
        if (!adviceIsApplicable(pjp)) {
            return;
        }

        if (!Diagnostics.isWebViewLoadMonitoringEnabled()) {
            return;
        }

        try {
            String url = (String) pjp.getArgs()[0];
            // The view's hashCode is the id that links its successive load reports together.
            int instanceId = pjp.getTarget().hashCode();
            Diagnostics.onWebViewLoad(instanceId, url, null);
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }
    }

    @Pointcut("call(* android.webkit.WebView+.postUrl(..))")
    public void pointcutWebViewPostUrl() {
    }

    @After("pointcutWebViewPostUrl()")
    public void adviceWebViewPostUrl(JoinPoint pjp) {
        if (!adviceIsApplicable(pjp)) {
            return;
        }

        if (!Diagnostics.isWebViewLoadMonitoringEnabled()) {
            return;
        }

        try {
            String url = (String) pjp.getArgs()[0];
            int instanceId = pjp.getTarget().hashCode();
            // postUrl is reported like loadUrl, with its URL and null data; the posted bytes are
            // not passed on.
            Diagnostics.onWebViewLoad(instanceId, url, null);
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }
    }

    @Pointcut("call(* android.webkit.WebView+.loadData(..))")
    public void pointcutWebViewLoadData() {
    }

    @After("pointcutWebViewLoadData()")
    public void adviceWebViewLoadData(JoinPoint pjp) {
        if (!adviceIsApplicable(pjp)) {
            return;
        }

        if (!Diagnostics.isWebViewLoadMonitoringEnabled()) {
            return;
        }

        try {
            String data = (String) pjp.getArgs()[0];
            int instanceId = pjp.getTarget().hashCode();
            // Only the data argument is reported, with a null URL.
            Diagnostics.onWebViewLoad(instanceId, null, data);
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }
    }

    @Pointcut("call(* android.webkit.WebView+.loadDataWithBaseURL(..))")
    public void pointcutWebViewLoadDataWithBaseUrl() {
    }

    @After("pointcutWebViewLoadDataWithBaseUrl()")
    public void adviceWebViewLoadDataWithBaseUrl(JoinPoint pjp) {
        if (!adviceIsApplicable(pjp)) {
            return;
        }

        if (!Diagnostics.isWebViewLoadMonitoringEnabled()) {
            return;
        }

        try {
            // Arguments 0 and 1 are the base URL and the data, so both are passed to Diagnostics.
            String baseUrl = (String) pjp.getArgs()[0];
            String data = (String) pjp.getArgs()[1];
            int instanceId = pjp.getTarget().hashCode();
            Diagnostics.onWebViewLoad(instanceId, baseUrl, data);
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }
    }

    @Pointcut("call(* android.webkit.WebView+.setWebViewClient(..))")
    public void pointcutWebViewSetWebViewClient() {
    }

    @Around("pointcutWebViewSetWebViewClient()")
    public void adviceWebViewSetWebViewClient(ProceedingJoinPoint thisPoint) throws Throwable {
        if (!adviceIsApplicable(thisPoint)) {
            thisPoint.proceed();
            return;
        }

        if (!Diagnostics.isWebViewClientMonitoringEnabled()) {
            thisPoint.proceed();
            return;
        }

        WebViewClient client = null;
        try {
            WebViewClient clientOriginal = (WebViewClient) thisPoint.getArgs()[0];
            // A null client is passed through unwrapped.
            if (clientOriginal != null) {
                client = Diagnostics.wrapWebViewClient(clientOriginal);
            }
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }

        // If wrapping threw, returned null or was skipped, the call proceeds with the caller's
        // original arguments; otherwise the wrapped client replaces the only argument.
        if (client == null) {
            thisPoint.proceed();
        } else {
            thisPoint.proceed(new Object[]{client});
        }
    }
}
