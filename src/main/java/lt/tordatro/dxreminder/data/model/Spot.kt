package lt.tordatro.dxreminder.data.model

/**
 * One spot of a DX station, reported by a spotter from a particular source.
 *
 * @param dxCall    DX station callsign.
 * @param spotter   Callsign of whoever reported the spot (with SSID if given).
 * @param frequencyKHz spot frequency in kHz.
 * @param timeUtcMillis  spot time as milliseconds since epoch (UTC).
 * @param comment   free-form spotter comment.
 * @param source    which source reported this spot.
 * @param mode      operating mode (or UNKNOWN).
 */
data class Spot(
    val dxCall: String,
    val spotter: String,
    val frequencyKHz: Double,
    val timeUtcMillis: Long,
    val comment: String,
    val source: SpotSourceId,
    val mode: Mode,
) {
    /**
     * Null when the frequency is outside every band; comboKey then uses "?" for the band.
     */
    val band: Band? get() = Band.fromFrequency(frequencyKHz)

    /** Deduplication key across sources. */
    val uniqueKey: String
        get() = buildString {
            append(dxCall.uppercase()).append('|')
            // Drops any SSID, so "LY4A-5" and "ly4a" produce the same key part.
            append(spotter.uppercase().substringBefore('-')).append('|')
            // For example, 14025.04 kHz becomes 140250, so spots within about 50 Hz of each other
            // share a key.
            append(Math.round(frequencyKHz * 10)).append('|')       // 100 Hz resolution
            // Integer division, so 125_999 ms and 120_000 ms both give minute 2.
            append(timeUtcMillis / 60_000)                          // minute resolution
        }

    /** Combination key: Call + Band + Mode. */
    val comboKey: String
        get() = "${dxCall.uppercase()}|${band?.label ?: "?"}|${mode.name}"
}
