/*
 * Maps a kHz frequency or a label like "20m" to an amateur band with an inclusive kHz range.
 */
package lt.tordatro.dxreminder.data.model

/**
 * HF/VHF/UHF bands supported in the app.
 * Frequency ranges are defined in kHz.
 */
enum class Band(val label: String, val startKHz: Double, val endKHz: Double) {
    B160("160m", 1800.0, 2000.0),
    B80("80m", 3500.0, 4000.0),
    B60("60m", 5250.0, 5450.0),
    B40("40m", 7000.0, 7300.0),
    B30("30m", 10100.0, 10150.0),
    B20("20m", 14000.0, 14350.0),
    B17("17m", 18068.0, 18168.0),
    B15("15m", 21000.0, 21450.0),
    B12("12m", 24890.0, 24990.0),
    B10("10m", 28000.0, 29700.0),
    B6("6m", 50000.0, 54000.0),
    B2("2m", 144000.0, 148000.0),
    B70("70cm", 430000.0, 450000.0);

    /**
     * Both ends count, so 2000.0 is in 160m but 2000.1 matches nothing.
     */
    fun contains(freqKHz: Double): Boolean = freqKHz >= startKHz && freqKHz <= endKHz

    companion object {
        /**
         * First band holding the value wins, e.g. 14074.0 gives B20; frequencies between bands
         * give null.
         */
        fun fromFrequency(freqKHz: Double): Band? = values().firstOrNull { it.contains(freqKHz) }
        /**
         * Case is ignored, so "70CM" finds B70.
         */
        fun fromLabel(label: String): Band? = values().firstOrNull { it.label.equals(label, ignoreCase = true) }
    }
}
