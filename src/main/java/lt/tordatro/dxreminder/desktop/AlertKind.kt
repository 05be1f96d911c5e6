package lt.tordatro.dxreminder.desktop

/** What to do when a matching spot appears. */
enum class AlertKind {
    /** Play the alarm sound only. */
    SOUND,

    /** Show a tray notification only. */
    NOTIFICATION,

    /** Neither — silent. */
    NONE;

    /**
     * Exhaustive when, so a new kind will not compile until it has a label.
     */
    fun label(t: Strings): String = when (this) {
        SOUND -> t.sound
        NOTIFICATION -> t.notificationOnly
        NONE -> t.silent
    }
}
