/*
 * Exposes the Ktor HttpClient behind the SDK's network calls.
 */
package io.adn.sdk.internal.di.modules

import io.ktor.client.HttpClient

interface NetworkModule {
    val httpClient: HttpClient
}
