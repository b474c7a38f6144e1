/*
 * Empty public interface; classes implement it without providing any members.
 */
package io.adn.sdk.internal.domain.repository

interface InstallReferrerStorage
