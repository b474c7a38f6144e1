package io.adn.sdk.internal.data.utils

import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpStatusCode

/**
 * Applies an explicit timeout to this request, used as both request and socket timeout.
 */
internal fun HttpRequestBuilder.requestTimeoutMillis(millis: Long) {
    timeout {
        requestTimeoutMillis = millis
        // The socket timeout gets the same value, so a connection that stalls between packets also
        // fails within that limit.
        socketTimeoutMillis = millis
    }
}

/**
 * Returns true for successful (2xx) and redirect (3xx) HTTP status codes.
 */
internal fun HttpStatusCode.isSuccessOrRedirect(): Boolean = value in 200..399
