package lt.tordatro.dxreminder.domain

import kotlin.math.abs
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.Spot

/**
 * Decides whether a freshly-arrived spot should notify the user.
 *
 * A reminder fires only when ALL of these hold:
 *  - callsign matches (case-insensitive)
 *  - the spot's mode is known and matches the reminder's mode
 *  - band matches
 *  - if the reminder pins an exact frequency: spot is within tolerance of it
 *
 * If a reminder pins a 5 kHz window and mode FT8, a CW spot 2 kHz away on the same band
 * does NOT fire.
 */
object ReminderMatcher {

    /**
     * List order decides: the first enabled match is returned, so earlier reminders shadow later
     * duplicates; an empty list gives null.
     */
    fun <T : ReminderSpec> match(spot: Spot, reminders: List<T>): T? =
        reminders.firstOrNull { it.enabled && matches(spot, it) }

    fun matches(spot: Spot, reminder: ReminderSpec): Boolean {
        if (!spot.dxCall.equals(reminder.callsign, ignoreCase = true)) return false
        if (spot.mode == Mode.UNKNOWN) return false          // can't prove the mode → no alert
        if (spot.mode != reminder.mode) return false
        // Spots off any known band never fire.
        val spotBand = spot.band ?: return false
        if (spotBand != reminder.band) return false
        val target = reminder.exactFrequencyKHz ?: return true
        // Inclusive: target 14074.0 with tolerance 2.0 accepts 14076.0.
        return abs(spot.frequencyKHz - target) <= reminder.frequencyToleranceKHz
    }
}
