package lt.tordatro.dxreminder.desktop

/** Result of one check: callsigns checked, spots fetched, matches found and sources that failed. */
data class CheckOutcome(
    val checkedCallsigns: Int,
    val fetched: Int,
    val matches: List<Pair<StoredSpot, DesktopReminder>>,
    val failedSources: List<String>,
    val fromLiveFeed: Int = 0,
)
