package lt.tordatro.dxreminder.data.source

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.domain.ModeDetector

/**
 * dxheat.com spot source.
 *
 * Endpoint: `https://dxheat.com/source/spots/?a={limit}&dxcall={CALL}`
 * Returns a JSON array of objects with PascalCase fields:
 *   `{ "Spotter": "...", "Frequency": "...", "DXCall": "...",
 *      "Time": "22:14", "Date": "29/04/26", "Comment": "..." }`
 *
 * Note the Date format is `DD/MM/YY`.
 */
class DxHeatSource : SpotSource {
    override val id: SpotSourceId = SpotSourceId.DXHEAT

    override fun urlFor(call: String, limit: Int): String =
        "https://dxheat.com/source/spots/?a=$limit&dxcall=${call.uppercase()}"

    override fun parse(body: String): List<Spot> {
        // Parse each element defensively: a single malformed entry should not
        // drop the whole response. But if EVERY element failed to parse,
        // propagate the first failure instead of returning an empty list.
        val items = mutableListOf<ApiSpot>()
        var firstFailure: Throwable? = null
        // A body that is not JSON, or not an array, throws here and is not caught.
        val arr = json.parseToJsonElement(body).jsonArray
        for (el in arr) {
            runCatching { json.decodeFromJsonElement(ApiSpot.serializer(), el) }
                .onFailure { if (firstFailure == null) firstFailure = it }
                .getOrNull()
                ?.let(items::add)
        }
        // An empty array has no failure, so it returns an empty list. Partial failures are dropped
        // once any element decodes.
        if (items.isEmpty()) firstFailure?.let { throw it }
        // Spots with an unparsable frequency or timestamp are dropped without counting as
        // failures.
        return items.mapNotNull { it.toSpot() }
    }

    @Serializable
    private data class ApiSpot(
        val Spotter: String = "",
        val Frequency: String,
        val DXCall: String,
        val Time: String,
        val Date: String,        // DD/MM/YY
        val Comment: String = "",
        // Optional mode hint, passed on to ModeDetector.
        val Mode: String? = null,
    )

    private fun ApiSpot.toSpot(): Spot? {
        val freq = Frequency.toDoubleOrNull() ?: return null
        val t = parseTimestamp(Date, Time) ?: return null
        // Strip any `-` suffix from the spotter handle.
        val cleanSpotter = Spotter.uppercase()
            .substringBefore('-')
        return Spot(
            dxCall = DXCall.uppercase(),
            spotter = cleanSpotter,
            frequencyKHz = freq,
            timeUtcMillis = t,
            comment = Comment.trim(),
            source = id,
            mode = ModeDetector.detect(Mode, Comment, freq),
        )
    }

    /** Parses `Date` "DD/MM/YY" + `Time` "HH:MM" as UTC → epoch millis. */
    private fun parseTimestamp(date: String, time: String): Long? = runCatching {
        // Fewer than three parts or a non-numeric part throws, and runCatching turns that into
        // null. Parts past the third are ignored.
        val (dd, mm, yy) = date.split("/").map { it.toInt() }
        val (hh, mi)     = time.split(":").map { it.toInt() }
        // A two-digit year is always read as 20yy.
        LocalDateTime.of(2000 + yy, mm, dd, hh, mi).toInstant(ZoneOffset.UTC).toEpochMilli()
    }.getOrNull()

    private companion object {
        val json = Json {
            ignoreUnknownKeys = true
            // A JSON null for a defaulted field such as Spotter becomes its default instead of
            // failing the element.
            coerceInputValues = true
        }
    }
}
