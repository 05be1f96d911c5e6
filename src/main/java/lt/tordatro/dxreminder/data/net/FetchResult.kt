package lt.tordatro.dxreminder.data.net

import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId

/** Gavimas iš vieno šaltinio vienam pozyviui. */
data class FetchResult(
    val source: SpotSourceId,
    val callsign: String,
    val spots: List<Spot>,
    val error: String? = null,
) { val isSuccess get() = error == null }
