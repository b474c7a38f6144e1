/*
 * Holds a bid response's optional extras text, null when absent.
 */
package io.adn.sdk.internal.domain.model.ad

internal class BidResponse(val extras: String?)
