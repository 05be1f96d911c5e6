/*
 * Builds a PSK Reporter query for one callsign and parses the reply with regexes rather than an
 * XML parser. REPORT finds each report element, ATTRIBUTE splits it into name/value pairs, and
 * toSpot turns those pairs into a spot.
 */
package lt.tordatro.dxreminder.data.source

import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.domain.ModeDetector

/**
 * Queries PSK Reporter by sender callsign (`senderCallsign`) and turns each
 * `receptionReport` element of the response into a spot.
 */
class PskReporterSource : SpotSource {

    override val id = SpotSourceId.PSKREPORTER

    /**
     * The limit argument is not used in this URL.
     */
    override fun urlFor(call: String, limit: Int): String =
        "https://retrieve.pskreporter.info/query?senderCallsign=${call.uppercase()}" +
            "&flowStartSeconds=-$WINDOW_SECONDS&rronly=1&noactive=1&appcontact=$APP_ID"

    override fun parse(body: String): List<Spot> =
        REPORT.findAll(body).mapNotNull { toSpot(it.value) }.toList()

    /**
     * Returns null when the sender, frequency or start time is missing or non-numeric, or when the
     * detected mode is not in id.modes.
     */
    private fun toSpot(element: String): Spot? {
        val attributes = ATTRIBUTE.findAll(element)
            .associate { it.groupValues[1] to it.groupValues[2] }
        val dxCall = attributes["senderCallsign"] ?: return null
        val frequencyHz = attributes["frequency"]?.toDoubleOrNull() ?: return null
        val epochSeconds = attributes["flowStartSeconds"]?.toLongOrNull() ?: return null

        // Converts hertz to kilohertz; for example, 14074000 becomes 14074.0.
        val frequencyKHz = frequencyHz / 1_000.0
        val mode = ModeDetector.detect(attributes["mode"], "", frequencyKHz)
        if (mode !in id.modes) return null

        val snr = attributes["sNR"]
        return Spot(
            dxCall = dxCall.uppercase(),
            spotter = (attributes["receiverCallsign"] ?: "").uppercase().substringBefore('-'),
            frequencyKHz = frequencyKHz,
            timeUtcMillis = epochSeconds * 1_000L,
            comment = buildString {
                // Prefers the raw mode attribute over the detected mode's label.
                append(attributes["mode"] ?: mode.label)
                if (snr != null) append(" $snr dB")
                attributes["receiverLocator"]?.let { append(" from $it") }
            },
            source = id,
            mode = mode,
        )
    }

    private companion object {
        const val WINDOW_SECONDS = 900
        const val APP_ID = "N0CALL-DX-Reminder"

        /**
         * Matches only self-closing elements, so a report written with a separate closing tag is
         * skipped.
         */
        val REPORT = Regex("<receptionReport\\b[^>]*/>")
        val ATTRIBUTE = Regex("""(\w+)="([^"]*)"""")
    }
}
