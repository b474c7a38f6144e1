/*
 * Declares VastParser, a class with no constructor parameters or members.
 */
package io.adn.sdk.internal.data.parser

internal class VastParser
