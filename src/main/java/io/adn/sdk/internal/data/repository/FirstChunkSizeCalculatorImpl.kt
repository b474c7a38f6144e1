/*
 * Declares the FirstChunkSizeCalculator implementation, with no constructor parameters or members
 * of its own.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.FirstChunkSizeCalculator

internal class FirstChunkSizeCalculatorImpl : FirstChunkSizeCalculator
