/*
 * Lists what the matcher reads from a reminder: callsign, band, mode, an optional frequency
 * window, and an enabled flag.
 */
package lt.tordatro.dxreminder.domain

import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode

/** Minimal reminder shape the matcher needs. */
interface ReminderSpec {
    val callsign: String
    val band: Band
    val mode: Mode
    /**
     * Null accepts any frequency on the band, and the tolerance then goes unused.
     */
    val exactFrequencyKHz: Double?
    val frequencyToleranceKHz: Double
    val enabled: Boolean
}
