/*
 * Declares the internal AudioService interface, which has no members.
 */
package io.adn.sdk.internal.data.service

internal interface AudioService
