package lt.tordatro.dxreminder.data.source

import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.domain.ModeDetector

/**
 * DX Summit aggregated cluster (http://www.dxsummit.fi/api/v1/spots). The response is a
 * bare JSON array with no envelope; a single bad element is skipped rather than failing
 * the whole poll.
 */
class DxSummitSource : SpotSource {
    override val id: SpotSourceId = SpotSourceId.DXSUMMIT

    override fun urlFor(call: String, limit: Int): String =
        "http://www.dxsummit.fi/api/v1/spots?dx_calls=${call.uppercase()}&limit=$limit"

    override fun parse(body: String): List<Spot> {
        // Parse element-by-element so one malformed spot is skipped instead of failing
        // the whole poll.
        val elements = json.parseToJsonElement(body).jsonArray
        val decoded = elements.map { runCatching { json.decodeFromJsonElement<ApiSpot>(it) } }
        // Only the first failure is kept for rethrowing; the others are discarded.
        val firstFailure = decoded.firstNotNullOfOrNull { it.exceptionOrNull() }
        val parsed = decoded.mapNotNull { it.getOrNull() }
        // No element decoded at all: rethrow the first failure so callers treat this
        // as a genuine parse failure, not silence.
        if (parsed.isEmpty() && firstFailure != null) throw firstFailure
        return parsed.mapNotNull(::toSpot)
    }

    private fun toSpot(api: ApiSpot): Spot? {
        // A time without offset is read as UTC, and one that won't parse drops only this spot.
        // Dropped spots never trigger the rethrow, so a response whose times all fail yields an
        // empty list.
        val epochMillis = runCatching {
            LocalDateTime.parse(api.time).toInstant(ZoneOffset.UTC).toEpochMilli()
        }.getOrNull() ?: return null
        // The spotter's text after the first '-' is cut, so "AB1CD-2" becomes "AB1CD".
        return Spot(
            dxCall = api.dxCall.uppercase(),
            spotter = api.deCall.uppercase().substringBefore('-'),
            frequencyKHz = api.frequency,
            timeUtcMillis = epochMillis,
            comment = api.info.trim(),
            source = id,
            mode = ModeDetector.detect(declared = null, comment = api.info, frequencyKHz = api.frequency),
        )
    }

    @Serializable
    private data class ApiSpot(
        @SerialName("dx_call") val dxCall: String,
        @SerialName("de_call") val deCall: String = "",
        val frequency: Double,
        val time: String,
        val info: String = "",
    )

    private companion object {
        /**
         * Unknown keys are ignored, and a null de_call or info falls back to "". A null dx_call,
         * frequency or time still fails that element.
         */
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
    }
}
