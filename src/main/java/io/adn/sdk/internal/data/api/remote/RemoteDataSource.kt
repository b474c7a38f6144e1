/*
 * Wraps the shared Ktor HttpClient for plain GETs and JSON POSTs with a fixed timeout, and turns
 * every outcome into a Boolean. Both public calls build their request inside a lambda and hand it
 * to send. send runs the request, checks the status and logs whatever went wrong.
 */
package io.adn.sdk.internal.data.api.remote

import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.data.utils.isSuccessOrRedirect
import io.adn.sdk.internal.data.utils.requestTimeoutMillis
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException

/**
 * A single limit, in milliseconds, used for both GET and POST requests.
 */
private const val REQUEST_TIMEOUT_MILLIS: Long = 10_000L

/**
 * Every remote call of the SDK. A call answers whether the server took it (2xx or 3xx); a failure
 * is logged and answered with false, never thrown.
 */
internal class RemoteDataSource(private val client: HttpClient) {

    suspend fun get(url: String): Boolean = send(url) {
        client.get(url) { requestTimeoutMillis(REQUEST_TIMEOUT_MILLIS) }
    }

    suspend fun post(url: String, jsonBody: String): Boolean = send(url) {
        client.post(url) {
            requestTimeoutMillis(REQUEST_TIMEOUT_MILLIS)
            contentType(ContentType.Application.Json)
            setBody(jsonBody)
        }
    }

    private suspend fun send(url: String, request: suspend () -> HttpResponse): Boolean {
        return try {
            val status = request().status
            // A bad status is logged without an error attached, so it shows only while
            // Logger.isVerbose is on.
            status.isSuccessOrRedirect().also { if (!it) Logger.log("$url answered $status") }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.log("$url failed", e)
            false
        }
    }
}
