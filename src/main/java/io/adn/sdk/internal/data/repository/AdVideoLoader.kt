/*
 * Declares AdVideoLoader, which keeps an AdFileLoader and a StreamingVideoLoader privately and has
 * no members.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.repository.streaming.StreamingVideoLoader
import io.adn.sdk.internal.domain.repository.AdFileLoader

internal class AdVideoLoader(
    private val fileLoader: AdFileLoader,
    private val streamingVideoLoader: StreamingVideoLoader,
)
