/*
 * Declares the StorageRepository implementation, which keeps a Context privately.
 */
package io.adn.sdk.internal.data.repository

import android.content.Context
import io.adn.sdk.internal.domain.repository.StorageRepository

internal class StorageRepositoryImpl(
    private val context: Context,
) : StorageRepository
