/*
 * Declares a class that keeps a PublisherSignalsDataSource privately and has no members.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.PublisherSignalsDataSource

internal class PublisherSignalsRepositoryImpl(
    private val dataSource: PublisherSignalsDataSource,
)
