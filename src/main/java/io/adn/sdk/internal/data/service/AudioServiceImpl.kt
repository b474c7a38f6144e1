/*
 * Declares the AudioService implementation, which keeps a Context privately and adds no members.
 */
package io.adn.sdk.internal.data.service

import android.content.Context

internal class AudioServiceImpl(
    private val context: Context,
) : AudioService
