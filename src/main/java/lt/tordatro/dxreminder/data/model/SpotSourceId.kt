package lt.tordatro.dxreminder.data.model

/**
 * Identifiers of the spot sources supported by the app, with the minimum polling
 * interval for each source.
 */
enum class SpotSourceId(
    val displayName: String,
    val homepage: String,
    val modes: Set<Mode>,
    /** Minimum interval between polls (ms). */
    val minIntervalMillis: Long,
    /** Maximum age of spots that we use (ms). */
    val maxSpotAgeMillis: Long,
) {
    DXSCAPE(
        displayName = "DXScape",
        homepage = "http://www.dxscape.com",
        modes = setOf(Mode.CW, Mode.SSB, Mode.FT8, Mode.FT4, Mode.RTTY),
        minIntervalMillis = 0,
        maxSpotAgeMillis = 0,
    ),
    DXSUMMIT(
        displayName = "DXSummit",
        homepage = "https://www.dxsummit.fi",
        modes = setOf(Mode.CW, Mode.SSB, Mode.FT8, Mode.FT4, Mode.RTTY),
        minIntervalMillis = 0,
        maxSpotAgeMillis = 0,
    ),
    DXHEAT(
        displayName = "DXHeat",
        homepage = "https://dxheat.com",
        modes = setOf(Mode.CW, Mode.SSB, Mode.FT8, Mode.FT4, Mode.RTTY),
        minIntervalMillis = 0,
        maxSpotAgeMillis = 0,
    ),
    /**
     * These limits are 300_000 ms between polls and 900_000 ms of spot age, so the age limit spans
     * three poll intervals.
     */
    PSKREPORTER(
        displayName = "PSK Reporter",
        homepage = "https://pskreporter.info",
        modes = setOf(Mode.CW, Mode.FT8, Mode.FT4, Mode.RTTY),
        // At most once every 5 minutes.
        minIntervalMillis = 5 * 60_000L,
        // Only spots made within the last 15 minutes.
        maxSpotAgeMillis = 15 * 60_000L,
    ),
    /**
     * One poll per minute at most, with 60_000 ms between polls.
     */
    REVERSEBEACON(
        displayName = "Reverse Beacon",
        homepage = "https://www.reversebeacon.net",
        modes = setOf(Mode.CW, Mode.RTTY),
        minIntervalMillis = 60_000L,
        maxSpotAgeMillis = 0,
    );

    companion object {
        /**
         * Compares with the exact, case-sensitive constant name such as "DXHEAT", not with
         * displayName. Any other string gives null.
         */
        fun fromName(name: String): SpotSourceId? = values().firstOrNull { it.name == name }
    }
}
