package lt.tordatro.dxreminder.desktop

import kotlinx.serialization.Serializable

/**
 * A watched callsign; entries are enabled unless stated otherwise.
 */
@Serializable
data class WatchedCall(
    val callsign: String,
    val enabled: Boolean = true,
)
