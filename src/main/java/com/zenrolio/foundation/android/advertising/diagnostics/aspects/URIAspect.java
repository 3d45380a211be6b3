/*
 * Watches woven calls to URI.resolve(String) and reports each call that throws to Diagnostics,
 * together with the string being resolved. With that monitoring off, the call simply proceeds.
 */
package com.zenrolio.foundation.android.advertising.diagnostics.aspects;

import com.zenrolio.foundation.android.advertising.diagnostics.Diagnostics;

import java.net.URI;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class URIAspect {

    @Pointcut("call(* java.net.URI.resolve(java.lang.String))")
    public void pointcutURIResolve() {
    }

    @Around("pointcutURIResolve()")
    public URI adviceURIResolve(ProceedingJoinPoint pjp) throws Throwable {
        if (!Diagnostics.isUriResolveMonitoringEnabled()) {
            return (URI) pjp.proceed();
        }

        // The original exception is rethrown, and a failure while reporting goes to
        // reportInternalError instead of replacing it.
        try {
            return (URI) pjp.proceed();
        } catch (Exception ex) {
            // Log errors if they are thrown.
            try {
                Diagnostics.onUriResolveError((String) pjp.getArgs()[0], ex);
            } catch (Exception ex2) {
                Diagnostics.reportInternalError(ex2);
            }

            throw ex;
        }
    }
}
