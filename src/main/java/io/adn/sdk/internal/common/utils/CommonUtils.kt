/*
 * Small helpers for a UTC timestamp and random identifiers.
 */
package io.adn.sdk.internal.common.utils

import java.time.Instant
import java.util.UUID

/** The current time as an ISO-8601 string in UTC, e.g. 2026-12-15T10:15:30.123Z. */
internal fun utcNow(): String = Instant.now().toString()

/**
 * A random version 4 UUID as 36 lowercase hex characters with hyphens.
 */
internal fun randomUUID(): String = UUID.randomUUID().toString()
