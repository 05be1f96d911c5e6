package lt.tordatro.dxreminder.desktop

import kotlinx.serialization.Serializable
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.domain.ReminderSpec

/**
 * A reminder persisted by the desktop app. Implements the shared [ReminderSpec] contract.
 */
@Serializable
data class DesktopReminder(
    val id: Long,
    override val callsign: String,
    override val band: Band,
    override val mode: Mode,
    override val exactFrequencyKHz: Double? = null,
    override val frequencyToleranceKHz: Double = 2.0,
    override val enabled: Boolean = true,
) : ReminderSpec
