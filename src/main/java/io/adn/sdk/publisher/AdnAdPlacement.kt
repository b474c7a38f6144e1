package io.adn.sdk.publisher

/** Where the publisher shows an ad; diagnostics carry its id. */
class AdnAdPlacement(val id: String)
