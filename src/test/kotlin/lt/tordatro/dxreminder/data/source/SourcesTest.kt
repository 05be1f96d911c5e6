/*
 * Feeds each spot source's parse method a hand-written reply body and compares the result with
 * exact Spot values, so the format, case folding, time zone and mode detection are checked
 * together. Each test mixes readable entries with unreadable ones and then tries an empty or
 * malformed body. DXScape and PSK Reporter then return an empty list. The JSON sources throw
 * instead on a body they cannot use: a non-array, an array with no readable element, or, for
 * Reverse Beacon, an array where an object is expected.
 */
package lt.tordatro.dxreminder.data.source

import java.time.Instant
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertTrue
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId

class SourcesTest {
    /**
     * Epoch millis of an ISO-8601 instant; every expected time below is written in UTC with a
     * trailing Z.
     */
    private fun millis(iso: String) = Instant.parse(iso).toEpochMilli()

    @Test
    fun `DXScape reads HTML rows and skips rows it cannot read`() {
        // In the first row, 24/03/05 and 1432Z give 2024-03-05T14:32Z; the words between the kHz
        // and the last word form the comment, and the last word is the spotter, upper-cased. The
        // second row has a lower-case call and no comment, so its expected FT8 rests on 14074.5
        // kHz alone. The third row has month 13 in its YY/MM/DD date and is dropped.
        val body = """
            <pre>
            <a href="x">LY4A</a>  24/03/05  1432Z  14025.0  CW 599  up 1  dl1abc
            <a href="x">ly4a</a>  24/03/05  1433Z  14074.5  OH2XYZ
            <a href="x">LY4A</a>  24/13/05  1432Z  14025.0  CW  DL1ABC
            </pre>
        """.trimIndent()
        assertEquals(
            listOf(
                Spot("LY4A", "DL1ABC", 14025.0, millis("2024-03-05T14:32:00Z"), "CW 599 up 1", SpotSourceId.DXSCAPE, Mode.CW),
                Spot("LY4A", "OH2XYZ", 14074.5, millis("2024-03-05T14:33:00Z"), "", SpotSourceId.DXSCAPE, Mode.FT8),
            ),
            DxScapeSource().parse(body),
        )
        // A page with no rows gives an empty list, not an error.
        assertEquals(emptyList(), DxScapeSource().parse("<html>nothing</html>"))
    }

    @Test
    fun `DXSummit reads its JSON array, skipping a bad element but not a bad body`() {
        // The calls are upper-cased, the -2 after the spotter is dropped, the zone-less time is
        // read as UTC, and the info is trimmed; RTTY comes from the info.
        val good = """{"dx_call":"ly4a","de_call":"dl1abc-2","frequency":14080.0,"time":"2024-03-05T14:32:10","info":" RTTY test "}"""
        // The second element lacks a frequency and a time, and the third has the time soon; both
        // are skipped while the good element survives.
        val spots = DxSummitSource().parse("""[$good, {"dx_call":"LY4A"}, {"dx_call":"LY4A","frequency":1.0,"time":"soon"}]""")
        assertEquals(
            listOf(Spot("LY4A", "DL1ABC", 14080.0, millis("2024-03-05T14:32:10Z"), "RTTY test", SpotSourceId.DXSUMMIT, Mode.RTTY)),
            spots,
        )
        // With no readable element, or with an object instead of an array, parse throws rather
        // than returning an empty list.
        assertFails { DxSummitSource().parse("""[{"dx_call":"LY4A"}]""") }
        assertFails { DxSummitSource().parse("""{"spots":[]}""") }
    }

    @Test
    fun `DXHeat reads its JSON array with a declared mode and a DD-MM-YY date`() {
        // The date 29/04/26 is day/month/year, giving 2026-04-29 at 22:14 UTC. The frequency
        // arrives as a string. The declared FT8 is kept although the comment says cw?.
        val good = """{"Spotter":"oh2xyz-1","Frequency":"7010.0","DXCall":"ly4a","Time":"22:14","Date":"29/04/26","Comment":"cw?","Mode":"FT8"}"""
        val spots = DxHeatSource().parse("""[$good, {"Spotter":"X"}, {"Frequency":"x","DXCall":"A","Time":"1:2","Date":"1/1/1"}]""")
        assertEquals(
            listOf(Spot("LY4A", "OH2XYZ", 7010.0, millis("2026-04-29T22:14:00Z"), "cw?", SpotSourceId.DXHEAT, Mode.FT8)),
            spots,
        )
        assertFails { DxHeatSource().parse("""[{"Spotter":"X"}]""") }
        assertFails { DxHeatSource().parse("not json") }
    }

    @Test
    fun `PSK Reporter reads receptionReport elements and drops modes it does not carry`() {
        // The frequency is in Hz and flowStartSeconds in seconds, so the first report becomes
        // 14074.0 kHz and 1_700_000_000_000 ms; its comment joins mode, sNR and receiverLocator.
        // The second report lacks a frequency and the third is SSB; both are dropped.
        val body = """
            <receptionReports>
            <receptionReport receiverCallsign="k1abc-2" receiverLocator="FN42" senderCallsign="ly4a" frequency="14074000" flowStartSeconds="1700000000" mode="FT8" sNR="-12" />
            <receptionReport receiverCallsign="K1ABC" senderCallsign="LY4A" flowStartSeconds="1700000000" mode="FT8" />
            <receptionReport receiverCallsign="K1ABC" senderCallsign="LY4A" frequency="14200000" flowStartSeconds="1700000000" mode="SSB" />
            </receptionReports>
        """.trimIndent()
        assertEquals(
            listOf(Spot("LY4A", "K1ABC", 14074.0, 1_700_000_000_000L, "FT8 -12 dB from FN42", SpotSourceId.PSKREPORTER, Mode.FT8)),
            PskReporterSource().parse(body),
        )
        // An XML error reply yields no spots rather than a failure.
        assertEquals(emptyList(), PskReporterSource().parse("<error>Too many requests</error>"))
    }

    @Test
    fun `Reverse Beacon reads positional rows and takes the version hash for the next request`() {
        // Each row is read by position: spotter, kHz, DX call, dB, wpm, four empty fields, a mode
        // code and epoch seconds. Code 1 gives CW with the comment CW 20 dB 25 wpm. The row with
        // code 3 is dropped, as is the entry that is not an array.
        val body = """{"ver_h":"abc123","spots":{
            "1":["SM7ABC-3","14025.1","ly4a","20","25","","","","","1","1700000000"],
            "2":["SM7ABC","14080.0","LY4A","9","45","","","","","3","1700000000"],
            "3":"not a row"}}"""
        val source = ReverseBeaconSource()
        assertEquals(
            listOf(Spot("LY4A", "SM7ABC", 14025.1, 1_700_000_000_000L, "CW 20 dB 25 wpm", SpotSourceId.REVERSEBEACON, Mode.CW)),
            source.parse(body),
        )
        // parse keeps ver_h, and the next URL built by the same instance sends it as h, so the
        // source carries state from one call to the next.
        assertTrue("h=abc123&" in source.urlFor("ly4a", 10))
        // A reply without spots gives an empty list, but a top-level array instead of an object
        // throws.
        assertEquals(emptyList(), source.parse("""{"ver_h":"abc123"}"""))
        assertFails { source.parse("[]") }
    }
}
