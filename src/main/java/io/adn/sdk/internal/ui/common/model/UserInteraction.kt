package io.adn.sdk.internal.ui.common.model

import io.adn.sdk.internal.ui.fullscreen.viewmodel.UserInteractionType

/** A user's interaction with an ad's web view. */
internal class UserInteraction(val type: UserInteractionType)
