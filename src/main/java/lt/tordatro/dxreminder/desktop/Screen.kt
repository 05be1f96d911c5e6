/*
 * Lists the main window's screens and gives each one its localized title from Strings.
 */
package lt.tordatro.dxreminder.desktop

enum class Screen {
    CALLS, REMINDERS, SPOTS, SETTINGS;

    fun title(t: Strings) = when (this) {
        CALLS -> t.callsigns
        REMINDERS -> t.reminders
        SPOTS -> t.spots
        SETTINGS -> t.settings
    }
}
