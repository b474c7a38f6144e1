package io.adn.sdk.internal.domain.model.ad

/** The bid server's answer; [extras] is passed on to diagnostics as it came. */
internal class BidResponse(val extras: String?)
