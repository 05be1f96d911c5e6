package lt.tordatro.dxreminder.data.net

import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.SpotSourceId
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.OkHttpClient

/**
 * A local stand-in for the spot sources: every request is sent to it, keeping its path and query,
 * and [answer] gives the response by path. Test helper for the fetcher and the monitor.
 */
class SourceServer(private val answer: (RecordedRequest) -> MockResponse) : AutoCloseable {
    private val server = MockWebServer()
    val requests = ConcurrentLinkedQueue<RecordedRequest>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request.also { requests += it })
        }
        server.start()
    }

    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()

    /** The paths asked for, by source. */
    fun paths() = requests.map { it.url.encodedPath }.sorted()

    override fun close() = server.close()
}

/** One spot of LY4A in each source's own format; every source answers with it. */
fun eachFormat(request: RecordedRequest, epochSeconds: Long): MockResponse {
    val call = "LY4A"
    val date = java.time.Instant.ofEpochSecond(epochSeconds).atZone(java.time.ZoneOffset.UTC)
    fun f(pattern: String) = date.format(java.time.format.DateTimeFormatter.ofPattern(pattern))
    val body = when (request.url.encodedPath) {
        "/search.cgi" -> "<a href=\"x\">$call</a>  ${f("yy/MM/dd")}  ${f("HHmm")}Z  21020.0  CW 599  JA1XYZ"
        "/api/v1/spots" -> """[{"dx_call":"$call","de_call":"DL1ABC","frequency":14080.0,"time":"${f("yyyy-MM-dd'T'HH:mm:ss")}","info":"RTTY"}]"""
        "/source/spots/" -> """[{"Spotter":"OH2XYZ","Frequency":"7074.0","DXCall":"$call","Time":"${f("HH:mm")}","Date":"${f("dd/MM/yy")}","Mode":"FT8"}]"""
        "/query" -> """<receptionReport receiverCallsign="K1ABC" senderCallsign="$call" frequency="14080000" flowStartSeconds="$epochSeconds" mode="FT4" />"""
        else -> """{"ver_h":"x","spots":{"1":["SM7ABC","10115.0","$call","20","25","","","","","1","$epochSeconds"]}}"""
    }
    return MockResponse(body = body)
}

class SpotFetcherTest {
    private val now = System.currentTimeMillis() / 1000

    private var server = SourceServer { eachFormat(it, epochSeconds = now) }

    @AfterTest
    fun stop() = server.close()

    private suspend fun SpotFetcher.all(modes: Set<Mode> = Mode.entries.toSet(), calls: List<String> = listOf("LY4A")) =
        fetch(calls, SpotSourceId.entries.toSet(), 25, modes)

    @Test
    fun `every source is asked in its own format and gives its spot and mode`() = runBlocking {
        val results = SpotFetcher(server.client).all()
        assertEquals(
            mapOf(
                SpotSourceId.DXSCAPE to listOf(21020.0 to Mode.CW),
                SpotSourceId.DXSUMMIT to listOf(14080.0 to Mode.RTTY),
                SpotSourceId.DXHEAT to listOf(7074.0 to Mode.FT8),
                SpotSourceId.PSKREPORTER to listOf(14080.0 to Mode.FT4),
                SpotSourceId.REVERSEBEACON to listOf(10115.0 to Mode.CW),
            ),
            results.associate { r -> r.source to r.spots.map { it.frequencyKHz to it.mode } },
        )
        assertEquals(listOf("/api/v1/spots", "/query", "/search.cgi", "/source/spots/", "/spots.php"), server.paths())
        assertEquals("25", server.requests.first { it.url.encodedPath == "/api/v1/spots" }.url.queryParameter("limit"))
    }

    @Test
    fun `a source is asked for every callsign and keeps only that callsign's spots`() = runBlocking {
        val results = SpotFetcher(server.client).fetch(listOf("LY4A", "OH0X"), setOf(SpotSourceId.DXSUMMIT), 10, setOf(Mode.CW))
        assertEquals(mapOf("LY4A" to 1, "OH0X" to 0), results.associate { it.callsign to it.spots.size })
    }

    @Test
    fun `a source without the wanted modes is not asked`() = runBlocking {
        SpotFetcher(server.client).all(modes = setOf(Mode.SSB))
        assertEquals(listOf("/api/v1/spots", "/search.cgi", "/source/spots/"), server.paths())
    }

    @Test
    fun `a source is not polled again within its minimum interval`() = runBlocking {
        val fetcher = SpotFetcher(server.client)
        fetcher.all()
        server.requests.clear()
        val second = fetcher.all()
        assertEquals(setOf(SpotSourceId.DXSCAPE, SpotSourceId.DXSUMMIT, SpotSourceId.DXHEAT), second.map { it.source }.toSet())
    }

    @Test
    fun `an HTTP error or a body that does not parse fails that source alone`() = runBlocking {
        server.close()
        server = SourceServer {
            when (it.url.encodedPath) {
                "/source/spots/" -> MockResponse(code = 503, body = "[]")
                "/api/v1/spots" -> MockResponse(body = "<html>maintenance</html>")
                else -> eachFormat(it, epochSeconds = now)
            }
        }
        val results = SpotFetcher(server.client).all().associateBy { it.source }
        assertEquals("HTTP 503", results.getValue(SpotSourceId.DXHEAT).error)
        assertEquals("HTTP 503", SpotFetcher.lastErrors[SpotSourceId.DXHEAT])
        assertEquals(false, results.getValue(SpotSourceId.DXSUMMIT).isSuccess)
        assertEquals(true, results.getValue(SpotSourceId.DXSCAPE).isSuccess)
    }
}
