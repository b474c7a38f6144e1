/*
 * Shows a fullscreen ad in its own activity. start stores the ad in a companion field and launches
 * the activity with a new-task flag; onCreate then reads the field, builds the view model with
 * finish as its close callback, and sets the Compose content.
 */
package io.adn.sdk.internal.ui.fullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.ad.FullscreenAd
import io.adn.sdk.internal.ui.fullscreen.viewmodel.FullscreenAdViewModel

internal class FullscreenAdActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SdkInjector.init(applicationContext)
        // With no stored ad, the activity finishes at once.
        val ad = adToShow ?: return finish()
        val viewModel = FullscreenAdViewModel(ad, onAdClosed = ::finish)
        setContent { FullscreenAdContent(viewModel)() }
    }

    companion object {
        private var adToShow: FullscreenAd? = null

        fun start(context: Context, ad: FullscreenAd) {
            adToShow = ad
            context.startActivity(
                Intent(context, FullscreenAdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
