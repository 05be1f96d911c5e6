/*
 * Lists the fixed choices for how often checks run, each holding its period in minutes, plus a
 * millisecond form and a localized label.
 */
package lt.tordatro.dxreminder.desktop

/** Periodic check cadence. */
enum class CheckInterval(val minutes: Int) {
    EVERY_1(1),
    EVERY_5(5),
    EVERY_10(10),
    EVERY_30(30);

    /**
     * The multiplication is done in Long, so EVERY_30 gives 30 * 60,000 = 1,800,000 ms.
     */
    val millis: Long get() = minutes * 60_000L

    fun label(t: Strings): String = when (this) {
        EVERY_1 -> t.interval1
        EVERY_5 -> t.interval5
        EVERY_10 -> t.interval10
        EVERY_30 -> t.interval30
    }
}
