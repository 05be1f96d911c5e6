package lt.tordatro.dxreminder.data.source

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId

/**
 * Reads spots from reversebeacon.net.  Each spot is a positional array, so
 * every field is read by index, and the `ver_h` hash is taken from each
 * response for the next request.  A response without a `spots` object yields
 * an empty list.
 */
class ReverseBeaconSource : SpotSource {

    override val id = SpotSourceId.REVERSEBEACON

    override fun urlFor(call: String, limit: Int): String =
        "https://www.reversebeacon.net/spots.php?h=$versionHash&cdx=${call.uppercase()}" +
            "&ma=$MAX_AGE_SECONDS&s=0&r=$limit"

    override fun parse(body: String): List<Spot> {
        // A body that is not a JSON object throws here instead of returning an empty list.
        val root = json.parseToJsonElement(body).jsonObject
        // The hash is read before the spots check, so even a response without spots updates it.
        updateVersionHash(root)

        val spots = root["spots"] as? JsonObject ?: return emptyList()
        // The keys of the spots object are ignored, and values that are not arrays are skipped.
        return spots.values.mapNotNull { (it as? JsonArray)?.let(::toSpot) }
    }

    private fun updateVersionHash(root: JsonObject) {
        val serverHash = (root["ver_h"] as? JsonPrimitive)?.content
        // A missing or blank ver_h keeps the current hash. The hash lives in the companion, so all
        // instances share it.
        if (!serverHash.isNullOrBlank() && serverHash != versionHash) versionHash = serverHash
    }

    private fun toSpot(row: JsonArray): Spot? {
        // A suffixed spotter such as "DL1ABC-2" is stored as "DL1ABC".
        val spotter = row.text(INDEX_SPOTTER) ?: return null
        val frequencyKHz = row.text(INDEX_FREQUENCY)?.toDoubleOrNull() ?: return null
        val dxCall = row.text(INDEX_DX_CALL) ?: return null
        val epochSeconds = row.text(INDEX_EPOCH)?.toLongOrNull() ?: return null
        // Only mode codes "1" and "11" are kept, and any other code drops the row.
        val mode = row.text(INDEX_MODE)?.let(MODES::get) ?: return null

        val snr = row.text(INDEX_SNR)
        val speed = row.text(INDEX_SPEED)
        return Spot(
            dxCall = dxCall.uppercase(),
            spotter = spotter.uppercase().substringBefore('-'),
            frequencyKHz = frequencyKHz,
            timeUtcMillis = epochSeconds * 1_000L,
            comment = buildString {
                append(mode.label)
                if (snr != null) append(" $snr dB")
                // For example, a CW row gives "CW 12 dB 25 wpm".
                if (speed != null) append(" $speed").append(if (mode == Mode.CW) " wpm" else " bps")
            },
            source = id,
            mode = mode,
        )
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }

        /** Version hash sent with each request; updated from the `ver_h` field of responses. */
        @Volatile var versionHash = "be25f6"

        const val MAX_AGE_SECONDS = 3_600

        // Positional field indices of the spot arrays.
        const val INDEX_SPOTTER = 0
        const val INDEX_FREQUENCY = 1
        const val INDEX_DX_CALL = 2
        const val INDEX_SNR = 3
        const val INDEX_SPEED = 4
        const val INDEX_MODE = 9
        const val INDEX_EPOCH = 10

        val MODES = mapOf("1" to Mode.CW, "11" to Mode.RTTY)

        fun JsonArray.text(index: Int): String? = (getOrNull(index) as? JsonPrimitive)?.content
    }
}
