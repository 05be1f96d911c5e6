/*
 * Pins the order of priority ModeDetector.detect uses among a declared mode, a comment and a
 * frequency in kHz, and how ReminderMatcher pairs a spot with a reminder. A specific declared mode
 * wins. A generic label such as DIGITAL, DATA or FT defers to the comment and otherwise means FT8.
 * An unrecognised declared mode gives UNKNOWN. With nothing declared, the first mode word in the
 * comment decides, then the band plan. A spot matches when call, band and mode agree and any exact
 * frequency is within 2 kHz. match returns the first enabled reminder that fits.
 */
package lt.tordatro.dxreminder.domain

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.desktop.DesktopReminder

class ModeDetectorTest {
    @Test
    fun `a specific declared mode beats the comment`() {
        // A declared cw in lower case still counts, ahead of FT8 in the comment.
        assertEquals(Mode.CW, ModeDetector.detect("cw", "FT8 here", 14074.0))
        assertEquals(Mode.FT4, ModeDetector.detect("FT4", "", 14074.0))
    }

    @Test
    fun `a generic digital label yields to the comment, then counts as FT8`() {
        assertEquals(Mode.RTTY, ModeDetector.detect("DIGITAL", "rtty contest", 14080.0))
        // DATA with an empty comment gives FT8 even at 14030.0 kHz.
        assertEquals(Mode.FT8, ModeDetector.detect("DATA", "", 14030.0))
        assertEquals(Mode.FT4, ModeDetector.detect("FT", "FT4 pileup", 14074.0))
        // With no comment, FT means FT8, and the 7000.0 kHz frequency does not decide.
        assertEquals(Mode.FT8, ModeDetector.detect("FT", "", 7000.0))
    }

    @Test
    fun `the comment orders its words and takes whole words only`() {
        // The first mode word wins: RTTY before FT8, and FT4 before FT8.
        assertEquals(Mode.RTTY, ModeDetector.detect(null, "RTTY and FT8", 14000.0))
        assertEquals(Mode.FT4, ModeDetector.detect(null, "ft4 ft8", 14000.0))
        // A blank declared mode counts as none, and FT80 is not the word FT8, so cw decides
        // despite the 7074.0 kHz frequency.
        assertEquals(Mode.CW, ModeDetector.detect(" ", "FT80 cw", 7074.0))
    }

    @Test
    fun `an unknown declared mode never falls back to the band plan`() {
        assertEquals(Mode.UNKNOWN, ModeDetector.detect("PSK31", "", 14074.0))
    }

    @Test
    fun `the band plan decides when nothing is declared`() {
        assertEquals(Mode.FT8, ModeDetector.detect(null, "", 14075.5))
        assertEquals(Mode.FT8, ModeDetector.detect(null, "", 3574.0)) // tie between FT8 and FT4
        assertEquals(Mode.FT4, ModeDetector.detect(null, "", 14078.0))
        assertEquals(Mode.RTTY, ModeDetector.detect(null, "", 7040.0)) // shared edge goes to RTTY
        assertEquals(Mode.CW, ModeDetector.detect(null, "", 14020.0))
        assertEquals(Mode.SSB, ModeDetector.detect(null, "", 14200.0))
        assertEquals(Mode.UNKNOWN, ModeDetector.detect(null, "", 5000.0))
    }
}

class ReminderMatcherTest {
    private fun spot(call: String = "LY4A", kHz: Double = 14025.0, mode: Mode = Mode.CW) =
        Spot(call, "DL1ABC", kHz, 0L, "", SpotSourceId.DXSUMMIT, mode)

    /**
     * The reminder's call is lower case while the spot's is upper case, so matching ignores case.
     */
    private fun reminder(id: Long = 1, exact: Double? = null, enabled: Boolean = true, mode: Mode = Mode.CW) =
        DesktopReminder(id, "ly4a", Band.B20, mode, exact, enabled = enabled)

    @Test
    fun `call, mode and band must all match`() {
        assertTrue(ReminderMatcher.matches(spot(), reminder()))
        assertFalse(ReminderMatcher.matches(spot(call = "LY4B"), reminder()))
        assertFalse(ReminderMatcher.matches(spot(mode = Mode.SSB), reminder()))
        // 7025.0 kHz lies on 40m and 5000.0 kHz on no band, so neither fits the 20m reminder.
        assertFalse(ReminderMatcher.matches(spot(kHz = 7025.0), reminder()))
        assertFalse(ReminderMatcher.matches(spot(kHz = 5000.0), reminder()))
    }

    @Test
    fun `an unknown mode never matches`() {
        assertFalse(ReminderMatcher.matches(spot(mode = Mode.UNKNOWN), reminder(mode = Mode.UNKNOWN)))
    }

    @Test
    fun `an exact frequency matches within its tolerance, inclusive`() {
        // 14027.0 is exactly 2.0 kHz from 14025.0 and matches; 14027.1 is just outside.
        assertTrue(ReminderMatcher.matches(spot(kHz = 14027.0), reminder(exact = 14025.0)))
        assertFalse(ReminderMatcher.matches(spot(kHz = 14027.1), reminder(exact = 14025.0)))
    }

    @Test
    fun `the first enabled reminder wins`() {
        // The disabled first reminder is passed over; of the two enabled ones, the earlier, id 2,
        // wins.
        val list = listOf(reminder(id = 1, enabled = false), reminder(id = 2), reminder(id = 3))
        assertEquals(2, ReminderMatcher.match(spot(), list)?.id)
        assertNull(ReminderMatcher.match(spot(), listOf(reminder(enabled = false))))
    }
}
