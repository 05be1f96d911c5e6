/*
 * Turns DXScape search result pages into spots: urlFor builds the query for one callsign and row
 * limit, and parse scans the response line by line. Each line matching the row pattern becomes a
 * Spot, with its mode inferred from the comment and frequency. Lines that don't match, or that
 * have a bad frequency, date or time, are skipped instead of failing the whole parse.
 */
package lt.tordatro.dxreminder.data.source

import java.time.LocalDateTime
import java.time.ZoneOffset
import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.domain.ModeDetector

/**
 * DXScape paieškos rezultatų šaltinis: skaito HTML eilutes su pozyviu,
 * data (YY/MM/DD), laiku (HHMMZ), dažniu ir likusia dalimi.
 */
class DxScapeSource : SpotSource {
    override val id = SpotSourceId.DXSCAPE

    override fun urlFor(call: String, limit: Int): String =
        "http://www.dxscape.com/search.cgi" +
            "?call=${call.lowercase()}&band=&rptr=&num=$limit&mtd=ptl&year=&mon=&date="

    override fun parse(body: String): List<Spot> =
        body.lineSequence().mapNotNull(::parseLine).toList()

    private fun parseLine(line: String): Spot? {
        val m = ROW.find(line) ?: return null
        val (dxCall, dateRaw, timeRaw, freqRaw, tail) = m.destructured
        val freq = freqRaw.toDoubleOrNull() ?: return null
        // Stulpeliai atskirti bent dviem tarpais; paskutinis — pranešėjas, prieš jį — komentaras.
        val fields = tail.trim().split(Regex(" {2,}"))
        val spotter = fields.lastOrNull()?.trim().orEmpty()
        // With one field only, it becomes the spotter and the comment is empty. For example, the
        // tail "CQ TEST  LY2AB" gives spotter LY2AB and comment "CQ TEST".
        val comment = fields.dropLast(1).joinToString(" ").trim()
        val ts = parseTimestamp(dateRaw, timeRaw) ?: return null
        return Spot(
            dxCall = dxCall.uppercase(),
            spotter = spotter.uppercase(),
            frequencyKHz = freq,
            timeUtcMillis = ts,
            comment = comment,
            source = id,
            mode = ModeDetector.detect(null, comment, freq),
        )
    }

    /**
     * YY/MM/DD maps to the year 2000+YY, and HHMM is read as UTC. Any bad number or out-of-range
     * value (month 13, say) gives null through runCatching.
     */
    private fun parseTimestamp(date: String, time: String): Long? = runCatching {
        val p = date.split("/").map { it.toInt() }            // YY/MM/DD
        val hh = time.substring(0, 2).toInt()
        val mm = time.substring(2, 4).toInt()
        LocalDateTime.of(2000 + p[0], p[1], p[2], hh, mm).toInstant(ZoneOffset.UTC).toEpochMilli()
    }.getOrNull()

    private companion object {
        // The groups capture the call, the date, the time without its Z, the frequency and the
        // rest. Because matching ignores case, lowercase calls match here and are uppercased
        // later.
        val ROW = Regex(
            ">([A-Z0-9/]+)</a>\\s+(\\d{2}/\\d{2}/\\d{2})\\s+(\\d{4})Z\\s+([\\d.]+)\\s+(.*)$",
            RegexOption.IGNORE_CASE,
        )
    }
}
