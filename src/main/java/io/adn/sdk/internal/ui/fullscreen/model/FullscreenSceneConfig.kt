/*
 * Groups per-scene settings for each overlay control plus the redirection strategy. With all
 * defaults, a scene has privacy off; CTA, mute and progress on; store off; no close delay; and
 * Default redirection.
 */
package io.adn.sdk.internal.ui.fullscreen.model

internal class FullscreenSceneConfig(
    val privacyConfig: PrivacyConfig = PrivacyConfig(),
    val ctaConfig: CtaConfig = CtaConfig(),
    val storeConfig: StoreConfig = StoreConfig(),
    val muteConfig: MuteConfig = MuteConfig(),
    val progressConfig: ProgressConfig = ProgressConfig(),
    val closeConfig: CloseConfig = CloseConfig(),
    val redirectionStrategy: RedirectionStrategy = RedirectionStrategy.Default,
) {
    class PrivacyConfig(val url: String? = null) {
        /**
         * Derived on each read: privacy is on exactly when a URL is set.
         */
        val enabled: Boolean get() = url != null
    }

    class CtaConfig(val enabled: Boolean = true, val text: String? = null)

    /**
     * delay is in seconds, since storeOverlay multiplies it by 1000; dismissable lets the user
     * hide the overlay.
     */
    class StoreConfig(val enabled: Boolean = false, val delay: Int = 0, val dismissable: Boolean = true)

    class MuteConfig(val enabled: Boolean = true)

    class ProgressConfig(val enabled: Boolean = true)

    /** Close is allowed [delay] seconds after display; with [fakeClick] a tap before is a click-through. */
    class CloseConfig(val delay: Int = 0, val fakeClick: Boolean = false)

    /**
     * Default: a click-through opens the click URL. Force: so do the web creative's navigations,
     * forced. Disabled: click-throughs are tracked and open nothing unless forced.
     */
    enum class RedirectionStrategy { Default, Force, Disabled }

    /** The close button's word: Skip while more scenes follow. */
    enum class CloseIcon { Close, Skip }
}
