/*
 * Declares a public class that keeps a Context privately and has no members.
 */
package io.adn.sdk.internal.data.api.local

import android.content.Context

class SharedPreferencesDataSource(
    private val context: Context,
)
