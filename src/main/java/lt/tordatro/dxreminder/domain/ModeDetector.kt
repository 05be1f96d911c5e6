package lt.tordatro.dxreminder.domain

import kotlin.math.abs
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode

/**
 * Figures out what mode a DX Cluster spot is actually on.
 *
 * The declared mode field may only say "DIGITAL", "DATA" or a bare "FT" (short for FT8). In that
 * case we go looking for the mode inside the free-text comment first, and fall back to the band
 * plan's frequency segments when nothing was declared at all.
 */
object ModeDetector {

    private val RTTY_WORDS = Regex("\\b(RTTY|BAUDOT)\\b", RegexOption.IGNORE_CASE)
    private val FT4_WORDS  = Regex("\\bFT4\\b", RegexOption.IGNORE_CASE)
    private val FT8_WORDS  = Regex("\\b(FT8|MSHV|JT65|JS8|DIGI(TAL)?|DATA)\\b", RegexOption.IGNORE_CASE)
    private val CW_WORDS   = Regex("\\b(CW|QRS|BK)\\b", RegexOption.IGNORE_CASE)
    private val SSB_WORDS  = Regex("\\b(SSB|USB|LSB|PHONE|FONE)\\b", RegexOption.IGNORE_CASE)

    /** How close (kHz) a spot must sit to a band-plan channel to be taken as FT8/FT4. */
    private const val DIGITAL_TOLERANCE_KHZ = 3.0

    /** Generic "digital" labels — the comment is checked before these are trusted. */
    private val GENERIC_DIGITAL = setOf("DIGITAL", "DIGI", "DATA", "FT")

    fun detect(declared: String?, comment: String, frequencyKHz: Double): Mode {
        // Blank or whitespace-only declared modes count as undeclared, so only they reach the
        // frequency fallback.
        val declaredNorm = declared?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
        val declaredMode = declaredNorm?.let(::fromDeclared)

        // 1. A specific declared mode beats everything.
        if (declaredMode != null && declaredNorm !in GENERIC_DIGITAL) {
            return declaredMode
        }

        // 2. Trust the comment.
        fromComment(comment)?.let { return it }

        // 3. Fall back to the generic digital label, if one was declared.
        if (declaredMode != null) return declaredMode
        // A declared label that is not recognised, such as "PSK31", with no mode words in the
        // comment gives UNKNOWN; once anything was declared the frequency is never consulted.
        if (declaredNorm != null) return Mode.UNKNOWN   // a mode we simply don't recognise

        // 4. Nothing declared at all — infer from the band-plan frequency alone.
        return fromFrequency(frequencyKHz)
    }

    /**
     * FT4 must be tested before the bare "FT" prefix, which would otherwise catch it; every other
     * "FT..." label becomes FT8.
     */
    private fun fromDeclared(v: String): Mode? = when {
        v.startsWith("RTTY")                                  -> Mode.RTTY
        v.startsWith("CW")                                    -> Mode.CW
        v.startsWith("SSB") || v == "USB" || v == "LSB" || v == "PHONE" -> Mode.SSB
        v.startsWith("FT4")                                   -> Mode.FT4
        v.startsWith("FT") || v == "DIGITAL" || v == "DIGI" || v == "DATA" -> Mode.FT8
        else                                                  -> null
    }

    /**
     * Order settles comments naming several modes: "RTTY and FT8" gives RTTY, FT4 is tried before
     * FT8, and the digital words before CW and SSB. Whole words only, so "FT80" matches nothing.
     */
    private fun fromComment(comment: String): Mode? = when {
        RTTY_WORDS.containsMatchIn(comment) -> Mode.RTTY
        FT4_WORDS.containsMatchIn(comment)  -> Mode.FT4
        FT8_WORDS.containsMatchIn(comment)  -> Mode.FT8
        CW_WORDS.containsMatchIn(comment)   -> Mode.CW
        SSB_WORDS.containsMatchIn(comment)  -> Mode.SSB
        else -> null
    }

    /**
     * Band-plan based guess: the nearest FT8/FT4 channel within tolerance first,
     * then the RTTY, CW and SSB segments in that order.
     */
    private fun fromFrequency(kHz: Double): Mode {
        // Frequencies outside every band, or on a band with no plan, give UNKNOWN.
        val band = Band.fromFrequency(kHz) ?: return Mode.UNKNOWN
        // Within tolerance the nearest channel wins, and on a tie FT8 wins because its channels
        // are listed first: 3574.0 is 1 kHz from both 3573 FT8 and 3575 FT4, giving FT8. 14078.0
        // is 4 kHz from FT8, so only FT4 at 14080 counts.
        val plan = PLANS[band] ?: return Mode.UNKNOWN

        // Conventional digital frequencies (within DIGITAL_TOLERANCE_KHZ) win first.
        (plan.ft8.map { it to Mode.FT8 } + plan.ft4.map { it to Mode.FT4 })
            .filter { (f, _) -> abs(f - kHz) <= DIGITAL_TOLERANCE_KHZ }
            .minByOrNull { (f, _) -> abs(f - kHz) }
            ?.let { return it.second }

        // Ranges are closed and share edges, so a boundary goes to the segment checked first:
        // 7040.0 is RTTY, not CW, and 1838.0 on 160 m is CW.
        if (plan.rtty != null && kHz in plan.rtty) return Mode.RTTY
        if (kHz in plan.cw) return Mode.CW
        if (plan.ssb != null && kHz in plan.ssb) return Mode.SSB

        return Mode.UNKNOWN
    }

    private data class BandPlan(
        val ft8: List<Double>,
        val cw: ClosedFloatingPointRange<Double>,
        val rtty: ClosedFloatingPointRange<Double>? = null,
        val ssb: ClosedFloatingPointRange<Double>? = null,
        val ft4: List<Double> = emptyList(),
    )

    /**
     * Arguments are positional in BandPlan order: ft8, cw, rtty, ssb, ft4. A channel inside
     * another segment, like FT4 at 7047.5 in the 40 m RTTY range, still wins because channels are
     * checked first.
     */
    private val PLANS: Map<Band, BandPlan> = mapOf(
        //                       ft8 (kHz)          cw                     rtty                 ssb                    extra ft4
        Band.B160 to BandPlan(listOf(1840.0),     1800.0..1838.0,        null,                1838.0..2000.0),
        Band.B80  to BandPlan(listOf(3573.0),     3500.0..3580.0,        3580.0..3600.0,      3600.0..4000.0,      listOf(3575.0)),
        Band.B60  to BandPlan(listOf(5357.0),     5351.5..5354.0,        null,                5354.0..5366.5),
        Band.B40  to BandPlan(listOf(7074.0),     7000.0..7040.0,        7040.0..7050.0,      7050.0..7300.0,      listOf(7047.5)),
        Band.B30  to BandPlan(listOf(10136.0),    10100.0..10130.0,      10130.0..10150.0,    null,                listOf(10140.0)),
        Band.B20  to BandPlan(listOf(14074.0),    14000.0..14070.0,      14070.0..14112.0,    14112.0..14350.0,    listOf(14080.0)),
        Band.B17  to BandPlan(listOf(18100.0),    18068.0..18095.0,      18095.0..18110.0,    18110.0..18168.0,    listOf(18104.0)),
        Band.B15  to BandPlan(listOf(21074.0),    21000.0..21070.0,      21070.0..21120.0,    21120.0..21450.0,    listOf(21140.0)),
        Band.B12  to BandPlan(listOf(24915.0),    24890.0..24915.0,      24918.0..24930.0,    24930.0..24990.0,    listOf(24919.0)),
        Band.B10  to BandPlan(listOf(28074.0),    28000.0..28070.0,      28070.0..28120.0,    28120.0..29700.0,    listOf(28180.0)),
        Band.B6   to BandPlan(listOf(50313.0),    50000.0..50100.0,      null,                50100.0..50500.0,    listOf(50318.0)),
        Band.B2   to BandPlan(listOf(144174.0),   144000.0..144150.0,    null,                144150.0..144400.0,  listOf(144170.0)),
        Band.B70  to BandPlan(listOf(432174.0),   432000.0..432100.0,    null,                432100.0..432400.0,  listOf(432170.0)),
    )
}
