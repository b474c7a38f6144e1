/*
 * Declares a public class that keeps a kotlinx Json instance privately and has no members.
 */
package io.adn.sdk.internal.data.parser

import kotlinx.serialization.json.Json

class AdJsonParser(
    private val json: Json,
)
