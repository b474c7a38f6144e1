/*
 * Declares PublisherSignalsDataSource, a class with no constructor parameters or members.
 */
package io.adn.sdk.internal.data.api.local

internal class PublisherSignalsDataSource
