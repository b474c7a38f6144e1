/*
 * Draws a black full-screen backdrop with a centred white rounded card holding an optional 64 dp
 * icon above a line of black 18 sp text.
 */
package io.adn.sdk.internal.ui.fullscreen.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun FullscreenAdLoadingScreen(icon: Painter?, text: String) {
    Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        // The card sizes to its content plus 24 dp of padding, so long text widens it up to the
        // screen's width.
        Column(
            modifier = Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null painter drops the icon; the text keeps its 8 dp top padding either way.
            icon?.let { Image(it, contentDescription = null, modifier = Modifier.size(64.dp)) }
            BasicText(text, style = TextStyle(color = Color.Black, fontSize = 18.sp), modifier = Modifier.padding(top = 8.dp))
        }
    }
}
