package lt.tordatro.dxreminder.desktop

import kotlinx.serialization.Serializable

/** A stored spot, with the moment it was fetched. */
@Serializable
data class StoredSpot(
    val dxCall: String,
    val spotter: String,
    val frequencyKHz: Double,
    val bandLabel: String,
    val modeLabel: String,
    val comment: String,
    val sourceName: String,
    val timeUtcMillis: Long,
    val fetchedAtMillis: Long = 0L,
) {
    /** Key grouping spots by call, band and mode. */
    val groupKey: String get() = "$dxCall|$bandLabel|$modeLabel"
}
