/*
 * Declares a class that keeps the SdkConfigDataSource privately and has no members.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.SdkConfigDataSource

internal class SdkConfigRepositoryImpl(
    private val dataSource: SdkConfigDataSource,
)
