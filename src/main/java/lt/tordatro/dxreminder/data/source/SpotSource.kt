package lt.tordatro.dxreminder.data.source

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId

/**
 * One spot provider.  A source builds the request URL and parses the response
 * body; it performs no I/O itself.
 */
interface SpotSource {

    /**
     * Every implementation sets this as the source of every spot they return.
     */
    val id: SpotSourceId

    /** URL that returns spots for one callsign; [limit] is passed on where the source supports it. */
    fun urlFor(call: String, limit: Int): String

    /** Extract normalised spots from the raw response body. */
    fun parse(body: String): List<Spot>
}

/**
 * Decodes a JSON array element by element, skipping entries that fail to
 * decode as [T].  If no entry decodes, the first failure is rethrown.
 */
internal inline fun <reified T> Json.decodeEach(body: String): List<T> {
    // A body that is not a JSON array throws here.
    val items = parseToJsonElement(body).jsonArray
    var firstFailure: Throwable? = null
    val decoded = items.mapNotNull { element ->
        runCatching { decodeFromJsonElement<T>(element) }
            .onFailure { if (firstFailure == null) firstFailure = it }
            .getOrNull()
    }
    // An empty array returns an empty list. A partly decodable array returns only its good
    // entries.
    if (decoded.isEmpty()) firstFailure?.let { throw it }
    return decoded
}
