/*
 * Opens a connection for a call and wraps it in an exchange before passing the request down the
 * interceptor chain. Under the call's lock it checks that the call still expects exchanges and has
 * no body open. It then asks the call's exchange finder for a healthy connection and codec, and
 * records any failure there. Finally it publishes the exchange on the call, marks both bodies
 * open, and proceeds with a chain copy that carries the exchange.
 */
package app.http.connect

import okhttp3.Interceptor
import okhttp3.Response
import app.http.connect.Exchange
import okhttp3.internal.connection.RouteException
import net.jalvovia.codec.RealInterceptorChain
import java.io.IOException

public object ConnectInterceptor : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val call = realChain.call
        val request = realChain.request()
        synchronized(call) {
            if (!call.expectMoreExchanges) {
                throw IllegalStateException("released")
            }
            if (call.responseBodyOpen) {
                throw IllegalStateException("Check failed.")
            }
            if (call.requestBodyOpen) {
                throw IllegalStateException("Check failed.")
            }
        }
        val exchangeFinder = call.exchangeFinder!!
        val okHttpClient = call.client
        val exchangeCodec = try {
            // Requests other than GET get extensive health checks on the pooled connection.
            exchangeFinder.findHealthyConnection(
                connectTimeout = realChain.connectTimeoutMillis(),
                readTimeout = realChain.readTimeoutMillis(),
                writeTimeout = realChain.writeTimeoutMillis(),
                pingIntervalMillis = okHttpClient.pingIntervalMillis,
                connectionRetryEnabled = okHttpClient.retryOnConnectionFailure,
                doExtensiveHealthChecks = request.method != "GET"
            ).newCodec(okHttpClient, realChain)
        } catch (e: RouteException) {
            // A route failure is recorded with its last connect exception and rethrown unchanged.
            exchangeFinder.trackFailure(e.lastConnectException)
            throw e
        } catch (e2: IOException) {
            // Other I/O failures are recorded, then wrapped so callers see a single route failure
            // type.
            exchangeFinder.trackFailure(e2)
            throw RouteException(e2)
        }
        val exchange = Exchange(call, call.eventListener, exchangeFinder, exchangeCodec)
        call.interceptorScopedExchange = exchange
        call.exchange = exchange
        // Marks both bodies open under the same lock as the checks above, so a second connect on
        // this call fails.
        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }
        // A cancel that arrives while connecting stops the call here instead of proceeding.
        if (call.isCanceled()) {
            throw IOException("Canceled")
        }
        return realChain.copy(exchange = exchange).proceed(request)
    }
}
