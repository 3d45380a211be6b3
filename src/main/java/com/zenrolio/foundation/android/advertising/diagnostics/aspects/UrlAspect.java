/*
 * When that monitoring is enabled, reports each connection returned by woven calls to any
 * URL.openConnection overload to Diagnostics, together with the URL's external form.
 */
package com.zenrolio.foundation.android.advertising.diagnostics.aspects;

import com.zenrolio.foundation.android.advertising.diagnostics.Diagnostics;

import java.net.URL;
import java.net.URLConnection;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UrlAspect {

    @Pointcut("call(* java.net.URL.openConnection(..))")
    public void pointcutUrlOpenConnection() {
    }

    @Around("pointcutUrlOpenConnection()")
    public URLConnection adviceUrlOpenConnection(ProceedingJoinPoint pjp) throws Throwable {
        if (!Diagnostics.isUrlOpenConnectionMonitoringEnabled()) {
            return (URLConnection) pjp.proceed();
        }

        // If opening fails, the exception propagates and nothing is reported. A reporting failure
        // is swallowed, so the caller still receives the connection.
        URLConnection connection = (URLConnection) pjp.proceed();
        try {
            Diagnostics.onUrlConnectionOpened(connection, ((URL) pjp.getTarget()).toExternalForm());
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }

        return connection;
    }
}
