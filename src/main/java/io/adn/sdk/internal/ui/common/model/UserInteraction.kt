/*
 * Wraps one interaction type, such as a touch, for tracking.
 */
package io.adn.sdk.internal.ui.common.model

import io.adn.sdk.internal.ui.fullscreen.viewmodel.UserInteractionType

internal class UserInteraction(val type: UserInteractionType)
