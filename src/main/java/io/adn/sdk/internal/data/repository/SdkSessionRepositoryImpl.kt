/*
 * Declares the SdkSessionRepository implementation, built on SharedPreferencesDataSource and
 * SdkConfigRepositoryImpl, with no members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.domain.repository.SdkSessionRepository

internal class SdkSessionRepositoryImpl(
    private val sharedPreferencesDataSource: SharedPreferencesDataSource,
    private val sdkSettingsRepository: SdkConfigRepositoryImpl,
) : SdkSessionRepository
