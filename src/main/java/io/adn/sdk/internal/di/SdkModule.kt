/*
 * Assembles the SDK graph into a single object that implements every module interface through
 * Kotlin delegation to that module's Impl.
 */
package io.adn.sdk.internal.di

import android.content.Context
import io.adn.sdk.internal.di.modules.AdLoaderModule
import io.adn.sdk.internal.di.modules.AdLoaderModuleImpl
import io.adn.sdk.internal.di.modules.AnalyticsModule
import io.adn.sdk.internal.di.modules.AnalyticsModuleImpl
import io.adn.sdk.internal.di.modules.DataSourceModule
import io.adn.sdk.internal.di.modules.DataSourceModuleImpl
import io.adn.sdk.internal.di.modules.MediaModule
import io.adn.sdk.internal.di.modules.MediaModuleImpl
import io.adn.sdk.internal.di.modules.NetworkModule
import io.adn.sdk.internal.di.modules.NetworkModuleImpl
import io.adn.sdk.internal.di.modules.ProviderModule
import io.adn.sdk.internal.di.modules.ProviderModuleImpl
import io.adn.sdk.internal.di.modules.RepositoryModule
import io.adn.sdk.internal.di.modules.RepositoryModuleImpl
import io.adn.sdk.internal.di.modules.ServicesModule
import io.adn.sdk.internal.di.modules.ServicesModuleImpl

/**
 * Each Impl is constructed once per SdkModule, so every read of a module's members goes to the
 * same Impl instance. Only ProviderModuleImpl receives the application context. Adding a module
 * means adding both its interface and its Impl here. A member name declared by two interfaces
 * would force an explicit override.
 */
internal class SdkModule(appContext: Context) :
    AdLoaderModule by AdLoaderModuleImpl(),
    AnalyticsModule by AnalyticsModuleImpl(),
    DataSourceModule by DataSourceModuleImpl(),
    MediaModule by MediaModuleImpl(),
    NetworkModule by NetworkModuleImpl(),
    ProviderModule by ProviderModuleImpl(appContext),
    RepositoryModule by RepositoryModuleImpl(),
    ServicesModule by ServicesModuleImpl()
