/*
 * An Exception with a non-null message; failure diagnostics write it under error.
 */
package io.adn.sdk.internal.domain.error

internal class AdException(message: String) : Exception(message)
