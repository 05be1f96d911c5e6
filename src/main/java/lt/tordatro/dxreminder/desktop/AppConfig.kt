package lt.tordatro.dxreminder.desktop

import kotlinx.serialization.Serializable
import lt.tordatro.dxreminder.data.model.SpotSourceId

/** Everything persisted about the app. */
@Serializable
data class AppConfig(
    val calls: List<WatchedCall> = emptyList(),
    val reminders: List<DesktopReminder> = emptyList(),
    val spots: List<StoredSpot> = emptyList(),
    val enabledSources: Set<SpotSourceId> = SpotSourceId.entries.toSet(),
    val checkIntervalName: String = "EVERY_5",
    val alertKindName: String = "SOUND",
    val alarmRepeatName: String = "MIN_10",
    val alarmLog: Map<String, Long> = emptyMap(),
    /** Number of spots requested per query. */
    val spotsPerQuery: Int = 25,
    val monitoring: Boolean = false,
    val darkTheme: Boolean = true,
    val langCode: String = Lang.fromSystem().code,
    /** Closing the window hides it to the system tray instead of quitting. */
    val closeToTray: Boolean = true,
    /** PSK Reporter spots arrive over MQTT instead of HTTP polling. */
    val liveFeed: Boolean = false,
) {
    /**
     * Enum settings are stored by name; a name matching no entry falls back to the default here
     * and below.
     */
    val checkInterval: CheckInterval
        get() = CheckInterval.entries.firstOrNull { it.name == checkIntervalName }
            ?: CheckInterval.EVERY_5
    val alertKind: AlertKind
        get() = AlertKind.entries.firstOrNull { it.name == alertKindName } ?: AlertKind.SOUND
    val alarmRepeat: AlarmRepeat
        get() = AlarmRepeat.entries.firstOrNull { it.name == alarmRepeatName } ?: AlarmRepeat.MIN_10
    val lang: Lang get() = Lang.fromCode(langCode)
    val t: Strings get() = lang.strings

    /**
     * One past the highest id, so an empty list gives 1; removing the highest reminder lets its id
     * be handed out again.
     */
    fun nextReminderId(): Long = (reminders.maxOfOrNull { it.id } ?: 0L) + 1L
}
