/*
 * Mutable context that an event builder copies into every JSON event it builds; unset fields
 * appear as JSON null.
 */
package io.adn.sdk.internal.domain.model.analytics

import io.adn.sdk.publisher.AdnAdPlacement

internal class DiagnosticAdCache {
    var initStartDate: String? = null
    var sessionId: String? = null
    var extraInitDebug: String? = null
    var adPlacement: AdnAdPlacement? = null
    var bidExtra: String? = null
    var showStartDate: String? = null
    var expectedSceneCount: Int? = null
}
