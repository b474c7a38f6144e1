/*
 * Supplies the fullscreen scene's overlay controls as functions returning BoxScope lambdas, so a
 * scene screen can call one and place the result by alignment inside its own Box. All of them are
 * built on WordButton, a padded rounded label. Only the store overlay keeps state, remembering
 * whether it is shown or dismissed; the rest redraw purely from their arguments.
 */
package io.adn.sdk.internal.ui.common.design.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.adn.sdk.internal.domain.model.ad.PlaybackProgress
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CloseConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CloseIcon
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.CtaConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.MuteConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.PrivacyConfig
import io.adn.sdk.internal.ui.fullscreen.model.FullscreenSceneConfig.ProgressConfig
import io.adn.sdk.internal.ui.fullscreen.model.PromotedAppUiState
import io.adn.sdk.internal.ui.fullscreen.model.icon

/**
 * ARGB with 0x99 alpha, about 60% opaque, so controls stay legible over any media.
 */
private val CONTROL_COLOR = Color(0x99000000)
/**
 * The same translucency in grey marks a close button that cannot close yet.
 */
private val WAITING_COLOR = Color(0x99757575)
private val CTA_COLOR = Color(0xFF1565C0)

/** A control showing a word; the fullscreen controls below are pieces of the scene's Box. */
@Composable
internal fun WordButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = CONTROL_COLOR,
    size: Dp = 0.dp,
    enabled: Boolean = true,
) {
    // The outer 8 dp padding comes before background and clickable, so it is a transparent margin
    // that ignores taps; a size of 0 dp sets no minimum.
    Box(
        modifier = modifier
            .padding(8.dp)
            .sizeIn(minWidth = size, minHeight = size)
            .background(color, RoundedCornerShape(6.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        BasicText(text, style = TextStyle(color = Color.White, fontSize = 14.sp))
    }
}

/** During [countdownText] a tap is a fake click if the config says so, else nothing; then it closes. */
internal fun closeButton(
    config: CloseConfig,
    onCloseClicked: () -> Unit,
    closeIcon: CloseIcon,
    onCloseButtonClicked: () -> Unit,
    countdownText: String?,
): @Composable BoxScope.() -> Unit = {
    WordButton(
        text = countdownText ?: closeIcon.name,
        color = if (countdownText == null) CONTROL_COLOR else WAITING_COLOR,
        modifier = Modifier.align(Alignment.TopEnd),
        onClick = {
            when {
                // The label is the countdown or the icon's enum name, Close or Skip. There is no
                // else branch, so a tap during the countdown without fakeClick does nothing.
                countdownText == null -> onCloseClicked()
                config.fakeClick -> onCloseButtonClicked()
            }
        },
    )
}

/**
 * Sits bottom-right with 8 dp of extra bottom inset beyond WordButton's margin; its label follows
 * ctaText's fallback order.
 */
internal fun ctaButton(
    config: CtaConfig,
    promotedAppUiState: PromotedAppUiState?,
    onCallToActionClicked: () -> Unit,
): @Composable BoxScope.() -> Unit = {
    WordButton(
        text = ctaText(config, promotedAppUiState),
        color = CTA_COLOR,
        modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = 8.dp),
        onClick = onCallToActionClicked,
    )
}

internal fun privacyButton(
    config: PrivacyConfig,
    onPrivacyButtonClicked: () -> Unit,
): @Composable BoxScope.() -> Unit = {
    WordButton(text = "i", modifier = Modifier.align(Alignment.TopStart), onClick = onPrivacyButtonClicked)
}

/**
 * The store row appears after delay seconds and stays until Hide is tapped, and Hide is shown only
 * when dismissable; a tap on the row or its CTA calls onStoreOverlayClick.
 */
internal fun storeOverlay(
    delay: Int,
    dismissable: Boolean,
    onStoreOverlayClick: () -> Unit,
    promotedAppUiState: PromotedAppUiState,
    ctaConfig: CtaConfig,
): @Composable BoxScope.() -> Unit = {
    var shown by remember { mutableStateOf(delay <= 0) }
    var dismissed by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once while composed and ignores later delay values; a delay of
        // 3 becomes 3000 ms, and zero or a negative value returns at once with shown already true.
        kotlinx.coroutines.delay(delay * 1_000L)
        shown = true
    }
    if (shown && !dismissed) {
        // Nothing here resets dismissed, so once hidden the row stays hidden for as long as this
        // lambda's state is remembered.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color.White, RoundedCornerShape(8.dp))
                .clickable(onClick = onStoreOverlayClick)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The painter loads the icon asynchronously, so the slot may stay empty at first; with
            // no icon URL there is no Image.
            promotedAppUiState.icon()?.let { Image(it, contentDescription = null, modifier = Modifier.size(40.dp)) }
            BasicText(
                promotedAppUiState.name,
                style = TextStyle(color = Color.Black, fontSize = 16.sp),
                modifier = Modifier.padding(horizontal = 8.dp),
            )
            WordButton(ctaText(ctaConfig, promotedAppUiState), onStoreOverlayClick, color = CTA_COLOR)
            if (dismissable) WordButton("Hide", { dismissed = true })
        }
    }
}

/**
 * The label names the action: while muted it reads Unmute, and a tap passes false.
 */
internal fun muteButton(
    config: MuteConfig,
    isPlaying: Boolean,
    isMuted: Boolean,
    onMuteToggle: (Boolean) -> Unit,
): @Composable BoxScope.() -> Unit = {
    WordButton(
        text = if (isMuted) "Unmute" else "Mute",
        modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 8.dp),
        onClick = { onMuteToggle(!isMuted) },
    )
}

/**
 * The fraction is position over duration, clamped to 0..1: 15000 of 60000 ms gives 0.25, a
 * position past the end gives 1, and null progress or a zero duration gives 0 without dividing.
 */
internal fun videoProgressBar(
    config: ProgressConfig,
    isPlaying: Boolean,
    playbackProgress: PlaybackProgress?,
): @Composable BoxScope.() -> Unit = {
    val fraction = playbackProgress?.takeIf { it.duration > 0 }
        ?.let { (it.position.toFloat() / it.duration).coerceIn(0f, 1f) } ?: 0f
    Box(Modifier.align(Alignment.BottomStart).fillMaxWidth().height(4.dp).background(Color(0x55FFFFFF))) {
        Box(Modifier.fillMaxWidth(fraction).height(4.dp).background(Color(0xFFFFC107)))
    }
}

/**
 * Only null falls through, so an empty config text gives an empty label rather than the app's text
 * or Open.
 */
private fun ctaText(config: CtaConfig, promotedAppUiState: PromotedAppUiState?): String =
    config.text ?: promotedAppUiState?.ctaText ?: "Open"
