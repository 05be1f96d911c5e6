/*
 * Checks that Store saves an AppConfig as a JSON file and loads it back. Every field set away from
 * its default survives a save and a fresh Store's load. A missing file, broken JSON or unknown
 * keys load as defaults without an error.
 */
package lt.tordatro.dxreminder.desktop

import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.SpotSourceId
import org.junit.jupiter.api.io.TempDir

class StoreTest {
    @TempDir
    lateinit var dir: File

    @Test
    fun `everything saved loads back at the next start`() {
        val config = AppConfig(
            calls = listOf(WatchedCall("LY4A"), WatchedCall("OH0X", enabled = false)),
            reminders = listOf(DesktopReminder(3, "LY4A", Band.B40, Mode.FT8, 7074.0, enabled = false)),
            spots = listOf(StoredSpot("LY4A", "DL1ABC", 7074.0, "40m", "FT8", "-12 dB", "DXHeat", 1_000L, 2_000L)),
            enabledSources = setOf(SpotSourceId.DXHEAT),
            checkIntervalName = "EVERY_30", alertKindName = "NONE", alarmRepeatName = "EVERY_SPOT",
            alarmLog = mapOf("LY4A|40m|FT8" to 5L), spotsPerQuery = 40, monitoring = true,
            darkTheme = false, langCode = "lt", closeToTray = false, liveFeed = true,
        )
        // The sub folder does not exist yet, so save has to create it.
        Store(File(dir, "sub/config.json")).save(config)
        assertEquals(config, Store(File(dir, "sub/config.json")).load())
    }

    @Test
    fun `a missing or unreadable file loads as defaults, and unknown keys are ignored`() {
        val file = File(dir, "config.json")
        assertEquals(AppConfig(), Store(file).load())
        file.writeText("{ not json")
        assertEquals(AppConfig(), Store(file).load())
        // The known key is read, the unknown one is dropped, and absent fields take their
        // defaults.
        file.writeText("""{"monitoring": true, "someday": 1}""")
        assertEquals(AppConfig(monitoring = true), Store(file).load())
    }
}
