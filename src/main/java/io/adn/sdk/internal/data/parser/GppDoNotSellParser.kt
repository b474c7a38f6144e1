/*
 * Declares the public GppDoNotSellParser interface, which has no members.
 */
package io.adn.sdk.internal.data.parser

interface GppDoNotSellParser
