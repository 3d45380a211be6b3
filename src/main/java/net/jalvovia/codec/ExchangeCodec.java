/*
 * Declares the operations a codec supplies for one request and response: writing headers, creating
 * the request body, flushing and finishing, reading response headers, opening the body, reporting
 * length, and cancelling.
 */
package net.jalvovia.codec;

import Na.L_2;
import Na.Q;

import bb.C_2;
import bb.E_2;

import java.net.ProtocolException;

public interface ExchangeCodec {

    void cancel();

    E_2 openResponseBody(Q response);

    long contentLength(Q response);

    C_2 createRequestBody(L_2 request, long contentLength) throws ProtocolException;

    Sa.g_2 getConnection();

    void writeRequestHeaders(L_2 request);

    Q.a_2 readResponseHeaders(boolean expectContinue);

    void finishRequest();

    void flushRequest();
}
