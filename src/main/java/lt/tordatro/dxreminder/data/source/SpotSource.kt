package lt.tordatro.dxreminder.data.source

import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId

/**
 * One spot provider.  A source builds the request URL and parses the response
 * body; it performs no I/O itself.
 */
interface SpotSource {

    /**
     * Both implementations set this as the source of every spot they return.
     */
    val id: SpotSourceId

    /** URL that returns spots for one callsign; [limit] is passed on where the source supports it. */
    fun urlFor(call: String, limit: Int): String

    /** Extract normalised spots from the raw response body. */
    fun parse(body: String): List<Spot>
}
