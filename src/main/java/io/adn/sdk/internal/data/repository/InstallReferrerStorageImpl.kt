/*
 * Declares the InstallReferrerStorage implementation over SharedPreferencesDataSource, with no
 * members of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.domain.repository.InstallReferrerStorage

internal class InstallReferrerStorageImpl(
    private val sharedPreferencesDataSource: SharedPreferencesDataSource,
) : InstallReferrerStorage
