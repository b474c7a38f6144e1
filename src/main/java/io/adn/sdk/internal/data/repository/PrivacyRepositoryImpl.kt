/*
 * Declares the PrivacyRepository implementation. It combines the privacy data source, the SDK
 * config data source (held as publisherSettingsDataSource) and a GppDoNotSellParser, and adds no
 * members.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.PrivacyDataSource
import io.adn.sdk.internal.data.api.local.SdkConfigDataSource
import io.adn.sdk.internal.data.parser.GppDoNotSellParser
import io.adn.sdk.internal.domain.repository.PrivacyRepository

internal class PrivacyRepositoryImpl(
    private val privacyDataSource: PrivacyDataSource,
    private val publisherSettingsDataSource: SdkConfigDataSource,
    private val gppParser: GppDoNotSellParser,
) : PrivacyRepository
