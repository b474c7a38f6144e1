/*
 * Builds the SDK module graph once and hands the same instance out for the whole process.
 */
package io.adn.sdk.internal.di

import android.content.Context

/**
 * Holds the SDK's one module graph, built from the application context on the first [init].
 */
internal object SdkInjector {
    /**
     * Reading this before init throws UninitializedPropertyAccessException, so check
     * isModuleInitialized first.
     */
    lateinit var sdkModule: SdkModule
        private set

    val isModuleInitialized: Boolean
        get() = ::sdkModule.isInitialized

    /**
     * Synchronized and idempotent: later calls, even with another context, keep the first module.
     * Using the application context avoids holding on to an Activity.
     */
    @Synchronized
    fun init(context: Context) {
        if (!isModuleInitialized) {
            sdkModule = SdkModule(context.applicationContext)
        }
    }
}
