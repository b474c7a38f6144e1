/*
 * Declares the NativeAdLoader implementation, built on the ad JSON parser, a VastLoader, an
 * AdFileLoader and an AdVideoLoader. It adds no members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import io.adn.sdk.internal.domain.repository.VastLoader

internal class NativeAdLoaderImpl(
    private val parser: AdJsonParser,
    private val vastLoader: VastLoader,
    private val fileLoader: AdFileLoader,
    private val videoLoader: AdVideoLoader,
) : NativeAdLoader
