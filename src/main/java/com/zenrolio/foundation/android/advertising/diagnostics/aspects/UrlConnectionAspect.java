/*
 * Hooks four woven calls on HttpURLConnection and its subclasses and forwards what they expose to
 * Diagnostics: request headers just before connect, response headers from getHeaderFields, and the
 * input and output streams. Each hook first checks its own enable flag in Diagnostics; when the
 * flag is off, the call proceeds untouched. Reporting errors go to reportInternalError, so a
 * reporting failure does not change what the caller receives or which exception the original call
 * throws.
 */
package com.zenrolio.foundation.android.advertising.diagnostics.aspects;

import com.zenrolio.foundation.android.advertising.diagnostics.Diagnostics;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UrlConnectionAspect {

    @Pointcut("call(* java.net.HttpURLConnection+.connect())")
    public void pointcutHttpURLConnectionConnect() {
    }

    /**
     * Runs before connect, while request properties can still be read, because
     * URLConnection.getRequestProperties throws IllegalStateException once connected.
     */
    @Before("pointcutHttpURLConnectionConnect()")
    public void adviceHttpUrlConnectionConnect(JoinPoint thisPoint) {
        if (!Diagnostics.isRequestHeadersMonitoringEnabled()) {
            return;
        }

        try {
            URLConnection hconn = (URLConnection) thisPoint.getTarget();
            try {
                Map<String, List<String>> requestHeaders = hconn.getRequestProperties();
                // A null property map is not reported.
                if (requestHeaders != null) {
                    Diagnostics.onRequestHeaders(hconn, requestHeaders);
                }
            } catch (IllegalStateException alreadyConnected) {
                ; // If the server is connected, you cannot make changes.
            }
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }
    }

    @Pointcut("call(* java.net.HttpURLConnection+.getHeaderFields())")
    public void pointcutHttpURLConnectionGetHeaderFields() {
    }

    @Around("pointcutHttpURLConnectionGetHeaderFields()")
    public Map<String, List<String>> adviceHttpURLConnectionGetHeaderFields(ProceedingJoinPoint pjp) throws Throwable {
        if (!Diagnostics.isResponseHeadersMonitoringEnabled()) {
            return (Map<String, List<String>>) pjp.proceed();
        }

        Map<String, List<String>> responseHeaders = (Map<String, List<String>>) pjp.proceed();
        // A null header map is returned as it is, with no report.
        if (responseHeaders == null) {
            return null;
        }

        try {
            URLConnection hconn = (URLConnection) pjp.getTarget();
            try {
                Diagnostics.onResponseHeaders(hconn, responseHeaders);
            } catch (IllegalStateException notConnected) {
                // An IllegalStateException from the report is printed and swallowed; any other
                // exception goes to reportInternalError.
                notConnected.printStackTrace();
            }
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }

        return responseHeaders;
    }

    @Pointcut("call(* java.net.HttpURLConnection+.getInputStream())")
    public void pointcutHttpURLConnectionGetInputStream() {
    }

    @Around("pointcutHttpURLConnectionGetInputStream()")
    public InputStream adviceHttpUrlConnectionGetInputStream(ProceedingJoinPoint pjp) throws Throwable {
        if (!Diagnostics.isInputStreamMonitoringEnabled()) {
            return (InputStream) pjp.proceed();
        }

        InputStream is = (InputStream) pjp.proceed();
        if (is == null) {
            return null;
        }

        try {
            // The same stream object is both reported and returned to the caller.
            Diagnostics.onInputStream(is, (URLConnection) pjp.getTarget());
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }

        return is;
    }

    @Pointcut("call(* java.net.HttpURLConnection+.getOutputStream())")
    public void pointcutHttpURLConnectionGetOutputStream() {
    }

    @Around("pointcutHttpURLConnectionGetOutputStream()")
    public OutputStream adviceHttpUrlConnectionGetOutputStream(ProceedingJoinPoint pjp) throws Throwable {
        if (!Diagnostics.isOutputStreamMonitoringEnabled()) {
            return (OutputStream) pjp.proceed();
        }

        OutputStream os = (OutputStream) pjp.proceed();

        // A null stream skips the report; otherwise the stream and its connection are reported
        // before the caller gets the stream.
        if (os == null) {
            return null;
        }

        try {
            Diagnostics.onOutputStream(os, (URLConnection) pjp.getTarget());
        } catch (Exception ex) {
            Diagnostics.reportInternalError(ex);
        }

        return os;
    }
}
