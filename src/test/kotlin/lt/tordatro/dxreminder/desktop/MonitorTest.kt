/*
 * Runs single monitor passes against a local SourceServer. Its handler builds DXSummit JSON and
 * PSK Reporter XML from the summit and pskr lists, with each spot's time counted back from now.
 * Each pass takes an AppConfig and returns the updated config paired with an outcome. The tests
 * check fetching, matching against reminders, the age cut-off, the alarm repeat, the 24-hour alarm
 * log and the merging of stored spots. Further tests cover MonitorLoop writing a pass back into
 * state and the tray notifications raised by notify.
 */
package lt.tordatro.dxreminder.desktop

import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.window.TrayState
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.data.net.SourceServer
import lt.tordatro.dxreminder.data.net.SpotFetcher
import mockwebserver3.MockResponse
import org.junit.jupiter.api.io.TempDir

class MonitorTest {
    /**
     * JUnit builds a new instance for each test, so now, summit and pskr start fresh every time.
     * The same now dates the served spots and the alarm-log entries.
     */
    private val now = System.currentTimeMillis()
    private val minute = 60_000L

    /** Spots DXSummit answers: kHz to age in millis. PSK Reporter answers [pskr] the same way. */
    private var summit = listOf(14025.0 to 30_000L)
    private var pskr = emptyList<Pair<Double, Long>>()

    /**
     * DXSummit times are written as a UTC local date-time without an offset, which that parser
     * reads as UTC. PSK Reporter reports are joined with no enclosing element, with the kHz turned
     * into whole Hz and the age into epoch seconds. Any other path gets 503, which is why DXHeat
     * shows up as a failed source.
     */
    private val server = SourceServer { request ->
        when (request.url.encodedPath) {
            "/api/v1/spots" -> MockResponse(body = summit.joinToString(",", "[", "]") { (kHz, age) ->
                val time = Instant.ofEpochMilli(now - age).atOffset(ZoneOffset.UTC).toLocalDateTime()
                """{"dx_call":"LY4A","de_call":"DL1ABC","frequency":$kHz,"time":"$time","info":"CW"}"""
            })
            "/query" -> MockResponse(body = pskr.joinToString("") { (kHz, age) ->
                """<receptionReport receiverCallsign="K1ABC" senderCallsign="LY4A" frequency="${(kHz * 1000).toLong()}" flowStartSeconds="${(now - age) / 1000}" mode="CW" />"""
            })
            else -> MockResponse(code = 503)
        }
    }

    @AfterTest
    fun stop() = server.close()

    /**
     * LY4A is watched with a 20m CW reminder. OH0X is disabled and must never be queried. Of the
     * two enabled sources, only DXSummit gets a real answer.
     */
    private val config = AppConfig(
        calls = listOf(WatchedCall("LY4A"), WatchedCall("OH0X", enabled = false)),
        reminders = listOf(DesktopReminder(1, "LY4A", Band.B20, Mode.CW)),
        enabledSources = setOf(SpotSourceId.DXSUMMIT, SpotSourceId.DXHEAT),
        checkIntervalName = CheckInterval.EVERY_5.name,
        alarmRepeatName = AlarmRepeat.MIN_10.name,
        langCode = "en",
    )

    /**
     * runBlocking makes the pass synchronous; the result is the updated config paired with the
     * pass outcome.
     */
    private fun pass(config: AppConfig) = runBlocking { Monitor(SpotFetcher(server.client)).runOnce(config) }

    @Test
    fun `a pass fetches, matches, stores and raises one alarm per call, band and mode`() {
        // There are two 20m CW spots and one 40m spot. The 40m spot misses the band. Of the two
        // 20m spots only the newer, at 14030.0 kHz, raises the alarm and is stored, one per
        // call|band|mode key.
        summit = listOf(14025.0 to 90_000L, 14030.0 to 30_000L, 7025.0 to 30_000L)
        val (updated, outcome) = pass(config)
        assertEquals(1, outcome.checkedCallsigns)
        assertEquals(3, outcome.fetched)
        assertEquals(listOf(14030.0), outcome.matches.map { it.first.frequencyKHz })
        assertEquals(listOf("DXHeat"), outcome.failedSources)
        assertEquals(listOf("LY4A|20m|CW"), updated.spots.map { it.groupKey })
        assertEquals("DXSummit", updated.spots.single().sourceName)
        assertEquals(setOf("LY4A|20m|CW"), updated.alarmLog.keys)
        // A disabled callsign is never put in a DXSummit query.
        assertTrue(server.requests.none { it.url.queryParameter("dx_calls") == "OH0X" })
    }

    @Test
    fun `spots older than the larger of the interval and the source's age limit are dropped`() {
        // The 6-minute DXSummit spot is past both the EVERY_5 interval and that source's limit, so
        // it goes. The 10-minute PSK Reporter spot stays, so that source allows more than 10
        // minutes.
        summit = listOf(14025.0 to 6 * minute)
        pskr = listOf(14026.0 to 10 * minute)
        val (updated, _) = pass(config.copy(enabledSources = setOf(SpotSourceId.DXSUMMIT, SpotSourceId.PSKREPORTER)))
        assertEquals(listOf(14026.0), updated.spots.map { it.frequencyKHz })
    }

    @Test
    fun `the alarm repeat holds back an alarm but not the stored spot`() {
        val key = "LY4A|20m|CW"
        // The last alarm was 5 minutes ago under MIN_10. The spot is stored but raises no match,
        // and the log keeps its old time rather than now.
        val (held, heldOutcome) = pass(config.copy(alarmLog = mapOf(key to now - 5 * minute)))
        assertEquals(0, heldOutcome.matches.size)
        assertEquals(1, held.spots.size)
        assertTrue(held.alarmLog.getValue(key) < now)
        // At 11 minutes the repeat period has passed and the alarm fires again.
        assertEquals(1, pass(config.copy(alarmLog = mapOf(key to now - 11 * minute))).second.matches.size)
        // EVERY_SPOT ignores the log, even an entry stamped now.
        val everySpot = config.copy(alarmRepeatName = AlarmRepeat.EVERY_SPOT.name, alarmLog = mapOf(key to now))
        assertEquals(1, pass(everySpot).second.matches.size)
    }

    @Test
    fun `the alarm log forgets entries after 24 hours`() {
        // The entries are 25 and 23 hours old. Only the older one is pruned, and the pass adds a
        // new entry for LY4A.
        val log = mapOf("OLD|20m|CW" to now - 25 * 60 * minute, "KEPT|20m|CW" to now - 23 * 60 * minute)
        val (updated, _) = pass(config.copy(alarmLog = log))
        assertEquals(setOf("KEPT|20m|CW", "LY4A|20m|CW"), updated.alarmLog.keys)
    }

    @Test
    fun `the monitor loop keeps the alarm log that a pass returns`(@TempDir dir: File) = runBlocking {
        // With no sources nothing is fetched and no alarm is added, so the pass's only change to
        // the log is dropping the 0-stamped entry. An empty log afterwards shows that the loop
        // stored the pass's config in state.
        val state = mutableStateOf(config.copy(enabledSources = emptySet(), alarmLog = mapOf("OLD|20m|CW" to 0L), monitoring = true))
        val status = mutableStateOf(Status())
        val loop = launch { MonitorLoop(state, status, Store(File(dir, "config.json")), TrayState()).run(this) }
        // lastCheckMillis turns non-zero after the first pass; the loop keeps running, so it is
        // cancelled here.
        withTimeout(10_000) { while (status.value.lastCheckMillis == 0L) delay(20) }
        loop.cancel()
        assertEquals(emptyMap(), state.value.alarmLog)
    }

    @Test
    fun `new spots merge with the stored ones, newest per group, newest first`() {
        fun stored(call: String, band: String, age: Long) =
            StoredSpot(call, "X", 14000.0, band, "CW", "", "DXSummit", now - age)
        // The stored spots are 3, 2 and 9 minutes old. The fetched 30-second-old LY4A 20m CW spot
        // replaces the stored one of its group, and the list stays newest first. The 9-minute spot
        // survives, so stored spots are not cut by the fetch age limit.
        val existing = listOf(stored("LY4A", "20m", 3 * minute), stored("OH0X", "40m", 2 * minute), stored("OH0X", "80m", 9 * minute))
        val (updated, _) = pass(config.copy(spots = existing))
        assertEquals(listOf("LY4A|20m|CW", "OH0X|40m|CW", "OH0X|80m|CW"), updated.spots.map { it.groupKey })
        assertEquals(14025.0, updated.spots.first().frequencyKHz)
    }

    @Test
    fun `a match is announced by the tray unless the alert is silent`() = runBlocking {
        val tray = TrayState()
        val spot = StoredSpot("LY4A", "DL1ABC", 14025.0, "20m", "CW", "", "DXSummit", now)
        // Started undispatched so that it is already collecting when notify runs; otherwise the
        // first notification could be missed. The NONE alert sends nothing, so the first
        // notification seen is OH0X's.
        val shown = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(2_000) { tray.notificationFlow.first() } }
        notify(tray, AlertKind.NONE, spot)
        notify(tray, AlertKind.NOTIFICATION, spot.copy(dxCall = "OH0X"))
        val notification = shown.await()
        assertEquals("DX: OH0X", notification?.title)
        assertTrue(notification!!.message.endsWith("20m  CW - DL1ABC"))
    }

    @Test
    fun `with nothing to match nothing is fetched`() {
        // With no reminders the pass returns the config unchanged, without even pruning the
        // 0-stamped log entry, and sends no request.
        val idle = config.copy(reminders = emptyList(), alarmLog = mapOf("OLD" to 0L))
        assertEquals(idle, pass(idle).first)
        assertTrue(server.requests.isEmpty())
    }
}
