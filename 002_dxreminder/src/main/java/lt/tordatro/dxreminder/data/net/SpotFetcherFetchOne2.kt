package lt.tordatro.dxreminder.data.net

import kotlinx.coroutines.CoroutineScope
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.source.SpotSource
import okhttp3.Request

/**
 * Never throws for request, HTTP or parse errors: any exception yields empty spots plus its
 * message, which is also stored in lastErrors; success clears that entry.
 */
internal suspend fun fetchOneBody(
    scope: CoroutineScope,
    source: SpotSource,
    callsign: String,
    limit: Int,
    fetcher: SpotFetcher
): FetchResult = kotlin.runCatching {
    val url = source.urlFor(callsign, limit)
    val request = Request.Builder()
        .url(url)
        .header("User-Agent", "LY4A-DX-Reminder/1.0 (Android)")
        .header("Accept", "application/json, text/xml, text/html;q=0.9, */*;q=0.8")
        .build()
    var parsed: List<Spot> = emptyList()
    // use closes the response even when error() below throws.
    fetcher.client.newCall(request).execute().use { resp ->
        // A missing body is treated as an empty string.
        val body = resp.body?.string() ?: ""
        if (!resp.isSuccessful) {
            // The body is still parsed, but its result is discarded; the status code decides the failure.
            runCatching { source.parse(body) }
            // The message, e.g. "HTTP 503", becomes the result's error and the lastErrors entry.
            error("HTTP ${resp.code}")
        }
        // Keep only spots of the watched callsign.
        parsed = source.parse(body).filter { it.dxCall.equals(callsign, ignoreCase = true) }
    }
    parsed
}.fold(
    onSuccess = {
        SpotFetcher.lastErrors.remove(source.id)
        FetchResult(sourceId = source.id, watchedCall = callsign, spots = it)
    },
    onFailure = { t ->
        val msg = t.message ?: t.javaClass.simpleName
        SpotFetcher.lastErrors[source.id] = msg
        FetchResult(sourceId = source.id, watchedCall = callsign, spots = emptyList(), error = msg)
    }
)
