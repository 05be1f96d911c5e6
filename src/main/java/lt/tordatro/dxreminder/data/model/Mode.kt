package lt.tordatro.dxreminder.data.model

/**
 * Operating modes commonly reported by DX spot sources.
 */
enum class Mode(val label: String) {
    CW("CW"),
    SSB("SSB"),
    FT8("FT8"),
    FT4("FT4"),
    RTTY("RTTY"),
    UNKNOWN("?");

    companion object {
        /**
         * Matches the label, not the enum name: "?" gives UNKNOWN, while "UNKNOWN" or any unlisted
         * mode gives null.
         */
        fun fromLabel(label: String): Mode? = values().firstOrNull { it.label.equals(label, ignoreCase = true) }
    }
}
