/*
 * Supplies the HTTP engine and user-agent string for the SDK's network client. When
 * injectCustomHttpClient has set an engine, provideHttpClientEngine returns it. Otherwise each
 * call creates a new OkHttp engine with default settings.
 */
package io.adn.sdk.internal.di.modules

import android.content.Context
import android.webkit.WebSettings
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp

internal const val DEFAULT_REQUEST_TIMEOUT: Long = 30_000L
internal const val DEFAULT_SOCKET_TIMEOUT: Long = 30_000L

private const val DEFAULT_USER_AGENT =
    "Mozilla/5.0 (Linux; Android 12; Pixel 6 Build/SD1A.210817.023; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/94.0.4606.71 Mobile Safari/537.36"

private var customHttpClientEngine: HttpClientEngine? = null

internal fun provideHttpClientEngine(): HttpClientEngine {
    return customHttpClientEngine ?: OkHttp.create {}
}

internal fun provideUserAgent(context: Context): String {
    // runCatching turns any exception from the WebView call into a fallback to DEFAULT_USER_AGENT.
    return runCatching {
        WebSettings.getDefaultUserAgent(context)
    }.getOrDefault(DEFAULT_USER_AGENT)
}

fun injectCustomHttpClient(engine: HttpClientEngine) {
    customHttpClientEngine = engine
}
