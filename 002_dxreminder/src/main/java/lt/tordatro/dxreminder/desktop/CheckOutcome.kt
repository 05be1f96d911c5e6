package lt.tordatro.dxreminder.desktop

/** Outcome of a spot check: how many spot entries were fetched and which matched. */
data class CheckOutcome(
    /** Number of callsigns checked. */
    val checkedCallsigns: Int,
    /** Total spot entries fetched. */
    val fetched: Int,
    val matches: List<Pair<StoredSpot, DesktopReminder>>,
    /** Display names of spot sources that failed in this run; empty when everything succeeded. */
    val failedSources: List<String>,
)
