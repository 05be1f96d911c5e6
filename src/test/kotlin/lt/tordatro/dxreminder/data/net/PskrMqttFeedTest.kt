package lt.tordatro.dxreminder.data.net

import io.moquette.broker.Server
import java.net.ServerSocket
import java.util.Properties
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.desktop.AppConfig
import lt.tordatro.dxreminder.desktop.DesktopReminder
import lt.tordatro.dxreminder.desktop.Monitor
import lt.tordatro.dxreminder.desktop.WatchedCall
import mockwebserver3.MockResponse
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll

class PskrMqttFeedTest {
    companion object {
        private val brokerPort = ServerSocket(0).use { it.localPort }
        private val broker = Server()

        private fun settings(port: Int) = Properties().apply {
            setProperty("host", "127.0.0.1")
            setProperty("port", "$port")
            setProperty("allow_anonymous", "true")
            setProperty("persistence_enabled", "false")
            setProperty("telemetry_enabled", "false")
        }

        @JvmStatic
        @BeforeAll
        fun startBroker() = broker.startServer(settings(brokerPort))

        @JvmStatic
        @AfterAll
        fun stopBroker() = broker.stopServer()
    }

    private val feed = PskrMqttFeed("tcp://127.0.0.1:$brokerPort")

    @AfterTest
    fun stop() = feed.stop()

    private fun publish(call: String, payload: String) {
        MqttClient("tcp://127.0.0.1:$brokerPort", "test-publisher", MemoryPersistence()).apply {
            connect()
            publish("pskr/filter/v2/20m/CW/$call/K1ABC/KO24/FN42/1/1", payload.toByteArray(), 0, false)
            disconnect()
            close()
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun goLive(vararg calls: String) {
        feed.watch(calls.toSet())
        waitFor("the feed to go live") { feed.state == PskrMqttFeed.State.LIVE }
    }

    @Test
    fun `a topic has the callsign as its only literal level`() {
        assertEquals("pskr/filter/v2/+/+/LY4A/+/+/+/+/+", PskrMqttFeed.topicFor(" ly4a "))
        listOf("", "LY4A/P", "LY+A", "LY#").forEach { assertNull(PskrMqttFeed.topicFor(it)) }
    }

    @Test
    fun `a message becomes a spot, and one it cannot use is dropped`() {
        val spot = PskrMqttFeed.parseSpot("""{"sc":"ly4a","f":14025000,"md":"CW","rp":-5,"rc":"k1abc-1","rl":"FN42","t":1700000000}""")
        assertEquals(Spot("LY4A", "K1ABC", 14025.0, 1_700_000_000_000L, "CW -5 dB from FN42", SpotSourceId.PSKREPORTER, Mode.CW), spot)
        assertEquals(1_700_000_000_123L, PskrMqttFeed.parseSpot("""{"sc":"LY4A","f":"14025000","md":"CW","t":1700000000123}""")?.timeUtcMillis)
        assertEquals(Mode.FT8, PskrMqttFeed.parseSpot("""{"sc":"LY4A","f":14074000}""")?.mode)
        listOf(
            """{"sc":"LY4A","f":14200000,"md":"SSB"}""",
            """{"sc":"LY4A","md":"CW"}""",
            """{"f":14025000,"md":"CW"}""",
            """[1,2]""",
        ).forEach { assertNull(PskrMqttFeed.parseSpot(it), it) }
    }

    @Test
    fun `watched calls' spots are buffered until drained, and stop tears down`() {
        goLive("LY4A")
        publish("OH0X", """{"sc":"OH0X","f":14025000,"md":"CW"}""")
        publish("LY4A", """{"sc":"LY4A","f":14025000,"md":"CW"}""")
        waitFor("the spot") { feed.received == 1L }
        assertEquals(listOf("LY4A"), feed.drain().map { it.dxCall })
        assertEquals(emptyList(), feed.drain())
        feed.watch(emptySet())
        assertEquals(PskrMqttFeed.State.OFF, feed.state)
    }

    @Test
    fun `a first connect that fails is made again by the next watch`() {
        val port = ServerSocket(0).use { it.localPort }
        val late = PskrMqttFeed("tcp://127.0.0.1:$port")
        val lateBroker = Server()
        try {
            late.watch(setOf("LY4A"))
            Thread.sleep(500)
            lateBroker.startServer(settings(port))
            waitFor("the feed to go live") { late.watch(setOf("LY4A")); late.state == PskrMqttFeed.State.LIVE }
        } finally {
            late.stop()
            lateBroker.stopServer()
        }
    }

    @Test
    fun `while the feed is live PSK Reporter spots come from it, not from polling`() = runBlocking {
        SourceServer { MockResponse(body = "[]") }.use { server ->
            goLive("LY4A")
            publish("LY4A", """{"sc":"LY4A","f":14025000,"md":"CW"}""")
            waitFor("the spot") { feed.received == 1L }
            val config = AppConfig(
                calls = listOf(WatchedCall("LY4A")),
                reminders = listOf(DesktopReminder(1, "LY4A", Band.B20, Mode.CW)),
                enabledSources = setOf(SpotSourceId.PSKREPORTER, SpotSourceId.DXSUMMIT),
                liveFeed = true,
            )
            val (updated, outcome) = Monitor(SpotFetcher(server.client), feed).runOnce(config)
            assertEquals(1, outcome.fromLiveFeed)
            assertEquals(listOf("PSK Reporter"), updated.spots.map { it.sourceName })
            assertEquals(listOf("/api/v1/spots"), server.paths())
            assertTrue(outcome.matches.isNotEmpty())
        }
    }
}
