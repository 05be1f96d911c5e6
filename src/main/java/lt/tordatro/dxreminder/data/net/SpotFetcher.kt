package lt.tordatro.dxreminder.data.net

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.data.source.DxHeatSource
import lt.tordatro.dxreminder.data.source.DxScapeSource
import lt.tordatro.dxreminder.data.source.DxSummitSource
import lt.tordatro.dxreminder.data.source.PskReporterSource
import lt.tordatro.dxreminder.data.source.ReverseBeaconSource
import lt.tordatro.dxreminder.data.source.SpotSource
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Queries the spot sources over HTTP: every enabled source whose modes meet the wanted modes, for
 * every callsign, all at once off the UI thread. A source polled less than its
 * [SpotSourceId.minIntervalMillis] ago is left out of this round.
 */
class SpotFetcher(val client: OkHttpClient = defaultClient()) {

    private val sources: Map<SpotSourceId, SpotSource> = listOf(
        DxScapeSource(), DxSummitSource(), DxHeatSource(), PskReporterSource(), ReverseBeaconSource(),
    ).associateBy { it.id }

    /** When each source was last polled. */
    private val lastPoll = ConcurrentHashMap<SpotSourceId, Long>()

    /** One [FetchResult] per source and callsign queried. */
    suspend fun fetch(
        calls: List<String>,
        enabled: Set<SpotSourceId>,
        perCount: Int,
        modes: Set<Mode>,
    ): List<FetchResult> = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        val due = enabled.filter { id ->
            id.modes.any { it in modes } && now - (lastPoll[id] ?: 0L) >= id.minIntervalMillis
        }
        due.forEach { lastPoll[it] = now }
        coroutineScope {
            due.flatMap { id -> calls.map { call -> async { fetchOne(sources.getValue(id), call, perCount) } } }
                .awaitAll()
        }
    }

    /**
     * Never throws for request, HTTP or parse errors: any exception yields empty spots plus its
     * message, which is also stored in lastErrors; success clears that entry.
     */
    private fun fetchOne(
        source: SpotSource,
        callsign: String,
        limit: Int,
    ): FetchResult = runCatching {
        val url = source.urlFor(callsign, limit)
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "LY4A-DX-Reminder/1.0 (Android)")
            .header("Accept", "application/json, text/xml, text/html;q=0.9, */*;q=0.8")
            .build()
        // use closes the response even when error() below throws.
        client.newCall(request).execute().use { resp ->
            // A missing body is treated as an empty string.
            val body = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                // The body is still parsed, but its result is discarded; the status code decides the failure.
                runCatching { source.parse(body) }
                // The message, e.g. "HTTP 503", becomes the result's error and the lastErrors entry.
                error("HTTP ${resp.code}")
            }
            // Keep only spots of the watched callsign.
            source.parse(body).filter { it.dxCall.equals(callsign, ignoreCase = true) }
        }
    }.fold(
        onSuccess = {
            lastErrors.remove(source.id)
            FetchResult(source = source.id, callsign = callsign, spots = it)
        },
        onFailure = { t ->
            val msg = t.message ?: t.javaClass.simpleName
            lastErrors[source.id] = msg
            FetchResult(source = source.id, callsign = callsign, spots = emptyList(), error = msg)
        }
    )

    companion object {
        /** The last error of each source whose latest query failed. */
        val lastErrors = ConcurrentHashMap<SpotSourceId, String>()

        private fun defaultClient() = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
