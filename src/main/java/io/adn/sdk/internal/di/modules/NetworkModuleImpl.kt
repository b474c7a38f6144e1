/*
 * Builds a single Ktor HttpClient on the first read of httpClient, using the provided engine and
 * user agent with JSON content negotiation and fixed timeouts. The engine is resolved only at that
 * first read, so injectCustomHttpClient must be called before then. A later injection leaves the
 * built client unchanged.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.di.SdkInjector
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

class NetworkModuleImpl : NetworkModule {

    /**
     * Reading this needs SdkInjector.sdkModule to already hold an app context.
     */
    private val userAgent: String by lazy {
        provideUserAgent(SdkInjector.sdkModule.appContext)
    }

    private val httpClientEngine: HttpClientEngine by lazy {
        provideHttpClientEngine()
    }

    override val httpClient: HttpClient by lazy {
        HttpClient(httpClientEngine) {
            install(UserAgent) {
                agent = userAgent
            }
            install(ContentNegotiation) {
                json(Json {
                    // Unknown response fields are skipped instead of failing the decode.
                    ignoreUnknownKeys = true
                })
            }
            install(HttpTimeout) {
                // Bounds the whole request and each idle gap on the socket.
                requestTimeoutMillis = DEFAULT_REQUEST_TIMEOUT
                socketTimeoutMillis = DEFAULT_SOCKET_TIMEOUT
            }
        }
    }
}
