/*
 * Immutable status snapshot whose defaults mean not running, zero counts and no failures.
 */
package lt.tordatro.dxreminder.desktop

data class Status(
    val running: Boolean = false,
    val lastCheckMillis: Long = 0,
    val lastMatches: Int = 0,
    val failedSources: List<String> = emptyList(),
)
