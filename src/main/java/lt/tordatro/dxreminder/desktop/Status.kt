/*
 * Immutable snapshot of run state, last check time, match count and failed sources.
 */
package lt.tordatro.dxreminder.desktop

data class Status(
    val running: Boolean = false,
    val lastCheckMillis: Long = 0,
    val lastMatches: Int = 0,
    val failedSources: List<String> = emptyList(),
    val liveFeed: Boolean = false,
)
