package lt.tordatro.dxreminder.desktop

/**
 * How often to re-sound an alarm for a match. [EVERY_SPOT] has zero [minutes]; the rest
 * carry their interval in [minutes].
 */
enum class AlarmRepeat(val minutes: Int) {
    EVERY_SPOT(0),
    MIN_1(1),
    MIN_5(5),
    MIN_10(10),
    MIN_30(30),
    MIN_60(60);

    /**
     * EVERY_SPOT gives 0 ms and MIN_5 gives 300000 ms; the Long literal keeps the product Long.
     */
    val millis: Long get() = minutes * 60_000L

    fun label(t: Strings): String = when (this) {
        EVERY_SPOT -> t.intervalContinuous
        MIN_1 -> t.interval1
        MIN_5 -> t.interval5
        MIN_10 -> t.interval10
        MIN_30 -> t.interval30
        MIN_60 -> t.interval60
    }
}
