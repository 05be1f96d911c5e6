/*
 * Drives the desktop window, its tray menu and its settings through Compose semantics. After each
 * action it reads the config file back through Store, so every check covers both what the screen
 * shows and what was saved. The window helper mounts the window with the monitor effect keyed on
 * the monitoring flag and on a blocked release verdict. All tests share the config, status, gate,
 * urgedShown and windowVisible states and the exited flag of a fake ApplicationScope. The
 * file-level suppression lets Recorder implement Compose's non-public MenuScopeImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.key.KeyShortcut
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.MenuScope
import androidx.compose.ui.window.MenuScopeImpl
import androidx.compose.ui.window.TrayState
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import lt.tordatro.dxreminder.data.model.Band
import lt.tordatro.dxreminder.data.model.Mode
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.data.net.LatestRelease
import lt.tordatro.dxreminder.data.net.ReleaseAssessment
import lt.tordatro.dxreminder.data.net.ReleaseVerdict
import org.junit.jupiter.api.io.TempDir

@OptIn(ExperimentalTestApi::class)
class MainWindowTest {
    @TempDir
    lateinit var dir: File

    /**
     * Lazy because JUnit fills the lateinit dir only after the instance is built; touching dir
     * during construction would throw.
     */
    private val store by lazy { Store(File(dir, "config.json")) }
    /**
     * The text lookups below expect English labels; only the language step at the end of the
     * settings test switches away from them.
     */
    private val config = mutableStateOf(AppConfig(langCode = "en"))
    private val status = mutableStateOf(Status())
    /**
     * null means there is no release result. BLOCKED replaces the tabs with the update screen, and
     * URGED adds a dialog on top of them.
     */
    private val gate = mutableStateOf<ReleaseAssessment?>(null)
    /**
     * Becomes true once the urged dialog is dismissed, which keeps it from showing again.
     */
    private val urgedShown = mutableStateOf(false)
    private val windowVisible = mutableStateOf(false)
    private var exited = false
    /**
     * Records exitApplication instead of ending the JVM, so Exit buttons and menu items can be
     * asserted.
     */
    private val application = object : ApplicationScope {
        override fun exitApplication() {
            exited = true
        }
    }

    /** The window as main() builds it, with its monitor effect. */
    private fun ComposeUiTest.window(start: AppConfig = config.value) {
        // Set before setContent so that the first composition and the effect's first launch
        // already see this config.
        config.value = start
        setContent {
            val blocked = gate.value?.verdict == ReleaseVerdict.BLOCKED
            // With both values as keys, turning monitoring on or off, or a verdict becoming
            // BLOCKED, cancels the running effect and starts a new one with the current blocked
            // flag.
            LaunchedEffect(config.value.monitoring, blocked) {
                MonitorEffect(blocked, config, status, store, TrayState()).run(this)
            }
            DesktopTheme(config.value.darkTheme) {
                MainWindowContent(config, status, store, application, gate, urgedShown)
            }
        }
    }

    private fun ComposeUiTest.click(text: String) = onNodeWithText(text).performClick()

    /** Clicks a row further down the scrolling tab. */
    private fun ComposeUiTest.scrollClick(text: String) = onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun `the window opens with the status line and the four tabs`() = runComposeUiTest {
        window()
        listOf("Monitoring off", "no check yet", "matches: 0", "Donate", "Callsigns", "Reminders", "Spots", "Settings")
            .forEach { onNodeWithText(it).assertExists() }
    }

    @Test
    fun `the tray menu starts and stops monitoring, opens the window and exits`() = runComposeUiTest {
        val items = mutableMapOf<String, () -> Unit>()
        window()
        // Recorder collects each plain menu item's onClick by label, so the items are invoked
        // directly without a real tray. The menu shares config and the same Store, so its actions
        // land in the file that the assertions read.
        setContent { with(TrayMenu(store, application, config, windowVisible)) { MenuScope(Recorder(items)).Content() } }
        items.getValue("Start monitoring")()
        waitForIdle()
        // load reads the file, so this proves the item saved the change rather than only updating
        // the in-memory state.
        assertTrue(store.load().monitoring)
        items.getValue("Stop monitoring")()
        assertFalse(store.load().monitoring)
        // Open shows the window through windowVisible; Exit goes through the fake
        // ApplicationScope.
        items.getValue("Open")()
        assertTrue(windowVisible.value)
        items.getValue("Exit")()
        assertTrue(exited)
    }

    @Test
    fun `monitoring on shows in the status line and survives a restart`() = runComposeUiTest {
        // update writes monitoring=true to both the file and config. Loading it back for the
        // window imitates the next start.
        store.update(config) { it.copy(monitoring = true) }
        window(store.load())
        // A non-zero lastCheckMillis shows that the relaunched monitor effect finished a pass,
        // after which the status line no longer says no check yet.
        waitUntil { status.value.lastCheckMillis > 0 }
        onNodeWithText("Monitoring on").assertExists()
        onNodeWithText("no check yet").assertDoesNotExist()
    }

    @Test
    fun `callsigns are added trimmed and upper-cased once, enabled and deleted`() = runComposeUiTest {
        window()
        // Three adds: the padded lower-case entry is stored as LY4A, the repeat is ignored, and
        // the blank entry adds nothing.
        onNodeWithText("Callsign").performTextInput("  ly4a ")
        click("Add")
        onNodeWithText("Callsign").performTextInput("LY4A")
        click("Add")
        onNodeWithText("Callsign").performTextInput("   ")
        click("Add")
        assertEquals(listOf(WatchedCall("LY4A")), store.load().calls)
        // The callsign row is a toggle: it starts on, and one click turns it off and saves enabled
        // = false.
        onNodeWithText("LY4A").assertIsOn().performClick().assertIsOff()
        assertEquals(listOf(WatchedCall("LY4A", enabled = false)), store.load().calls)
        click("Delete")
        assertEquals(emptyList(), store.load().calls)
        onNodeWithText("LY4A").assertDoesNotExist()
    }

    @Test
    fun `reminders need a callsign, then are added with band, mode and frequency, enabled and deleted`() = runComposeUiTest {
        window()
        click("Reminders")
        // With no callsigns the tab shows only a prompt. The calls are then set on config
        // directly, not through the store, and the tab recomposes from that state.
        onNodeWithText("Add a callsign first.").assertExists()
        config.value = config.value.copy(calls = listOf(WatchedCall("LY4A"), WatchedCall("OH0X")))
        // Each pair of clicks picks a value and then replaces it, so the last value in each group
        // (OH0X, 40m, FT8) is the one used.
        click("LY4A")
        click("OH0X")
        click("20m")
        click("40m")
        click("CW")
        click("FT8")
        onNodeWithText("kHz").performTextInput("7074")
        // The first Add takes 7074 kHz and leaves the field empty, so the second Add makes the
        // same reminder with no exact frequency. Ids count up from 1.
        click("Add")
        click("Add")
        assertEquals(
            listOf(DesktopReminder(1, "OH0X", Band.B40, Mode.FT8, 7074.0), DesktopReminder(2, "OH0X", Band.B40, Mode.FT8)),
            store.load().reminders,
        )
        // The row label joins call, band, mode and frequency; clicking it turns the first reminder
        // off.
        onNodeWithText("OH0X  40m  FT8  7074.0 kHz").performClick()
        assertFalse(store.load().reminders.first().enabled)
        // Each row has its own Delete button; the first belongs to reminder 1, which leaves only
        // id 2.
        onAllNodesWithText("Delete")[0].performClick()
        assertEquals(listOf(2L), store.load().reminders.map { it.id })
    }

    @Test
    fun `the spots tab lists the matched spots and clears them`() = runComposeUiTest {
        // 1_700_000_060_000 ms is 2023-11-14 22:14:20 UTC, and the older spot is a minute earlier
        // at 22:13:20. That gives the 11-14 22:14Z and 22:13Z row prefixes, with the seconds
        // dropped.
        val newer = StoredSpot("LY4A", "DL1ABC", 14025.0, "20m", "CW", "599", "DXSummit", 1_700_000_060_000L)
        val older = StoredSpot("OH0X", "K1ABC", 7074.0, "40m", "FT8", "-12 dB", "DXHeat", 1_700_000_000_000L)
        window(config.value.copy(spots = listOf(newer, older)))
        click("Spots")
        // The header counts the two stored spots against 200.
        onNodeWithText("2 of 200").assertExists()
        val first = onNodeWithText("11-14 22:14Z  LY4A  14025.0 kHz  20m  CW  DL1ABC  DXSummit  599")
        val second = onNodeWithText("11-14 22:13Z  OH0X  7074.0 kHz  40m  FT8  K1ABC  DXHeat  -12 dB")
        // The newer spot must be drawn above the older one.
        assertTrue(first.fetchSemanticsNode().positionInRoot.y < second.fetchSemanticsNode().positionInRoot.y)
        // Clear history sits below the list, so it is scrolled into view before the click.
        scrollClick("Clear history")
        onNodeWithText("No matching spots yet.").assertExists()
        assertEquals(emptyList(), store.load().spots)
    }

    @Test
    fun `every setting is changed from the settings tab and saved`() = runComposeUiTest {
        window()
        // Each click below moves one setting away from its default. The file is read once, after
        // all of them.
        click("Settings")
        onAllNodesWithText("Every 30 minutes")[0].performScrollTo().performClick() // the interval, not the repeat
        scrollClick("Silent - list only")
        // Choosing the silent alert still leaves the Test sound button on the tab.
        onNodeWithText("Test sound").assertExists()
        scrollClick("On every new spot")
        onNodeWithText("How soon the same callsign", substring = true).assertExists()
        // All sources start enabled; this click disables DXHeat, which the saved set checks below.
        scrollClick("DXHeat  (Modes: CW, SSB, FT8, FT4, RTTY)")
        // Live feed is switched on. The spots-per-query row shows its default of 25 with its 10 to
        // 50 range.
        scrollClick("Live feed")
        onNodeWithText("10 - 50", substring = true).performScrollTo()
        onNode(hasText("25  (10 - 50)")).assertExists()
        // Close-to-tray and dark theme start on; one click each leaves them off in the saved
        // config.
        scrollClick("Keep running in the tray when the window is closed")
        scrollClick("Dark theme")
        // The bottom of the tab holds the about text with the homepage and the donation link.
        onNodeWithText("DXReminder dev").performScrollTo()
        onNodeWithText("https://homepage.example").assertExists()
        onNodeWithText("Donate via PayPal").assertExists()
        val saved = store.load()
        assertEquals(CheckInterval.EVERY_30, saved.checkInterval)
        assertEquals(AlertKind.NONE, saved.alertKind)
        assertEquals(AlarmRepeat.EVERY_SPOT, saved.alarmRepeat)
        assertEquals(SpotSourceId.entries.toSet() - SpotSourceId.DXHEAT, saved.enabledSources)
        assertTrue(saved.liveFeed)
        assertFalse(saved.closeToTray)
        assertFalse(saved.darkTheme)
        // The language row opens a list. Picking Lietuvių relabels the UI at once, so Settings
        // becomes Nustatymai, and it saves langCode lt.
        scrollClick("English")
        click("Lietuvių")
        onNodeWithText("Nustatymai").assertExists()
        assertEquals("lt", store.load().langCode)
    }

    @Test
    fun `spots per query moves within 10 to 50`() = runComposeUiTest {
        window()
        click("Settings")
        onNode(hasText("25  (10 - 50)")).performScrollTo()
        // The slider is found as the only node offering SetProgress, since onNode demands exactly
        // one match. Setting 40 on it saves spotsPerQuery 40.
        onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(40f) }
        assertEquals(40, store.load().spotsPerQuery)
    }

    @Test
    fun `check for updates says up to date when no newer release is found`() = runComposeUiTest {
        window()
        click("Settings")
        scrollClick("Check for updates")
        // The check completes while the test polls, so the result text is awaited for up to 20
        // seconds instead of being asserted at once.
        waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("You have the newest version").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun release(verdict: ReleaseVerdict) =
        ReleaseAssessment(LatestRelease("2.0.0", null, "https://x/dl", null), verdict)

    @Test
    fun `a blocked version shows only the update screen and holds monitoring off`() = runComposeUiTest {
        // The gate is set before the window mounts with monitoring on, so the effect's first
        // launch already sees blocked.
        gate.value = release(ReleaseVerdict.BLOCKED)
        window(config.value.copy(monitoring = true))
        onNodeWithText("Update required").assertExists()
        onNodeWithText("Callsigns").assertDoesNotExist()
        waitForIdle()
        // Although config says monitoring is on, the blocked verdict keeps the monitor from
        // running.
        assertFalse(status.value.running)
        click("Exit")
        assertTrue(exited)
    }

    @Test
    fun `an urged update shows its dialog once`() = runComposeUiTest {
        gate.value = release(ReleaseVerdict.URGED)
        window()
        onNodeWithText("New version available: 2.0.0").assertExists()
        onNodeWithText("This version is out of date", substring = true).assertExists()
        // Donate also appears in the main window, so the match is narrowed to the dialog. Clicking
        // that button closes the dialog and sets urgedShown.
        onNode(hasText("Donate") and hasAnyAncestor(isDialog())).performClick()
        onNodeWithText("New version available: 2.0.0").assertDoesNotExist()
        assertTrue(urgedShown.value)
        onNodeWithText("Callsigns").assertExists()
    }

    /** Records the tray menu's items by label. */
    private class Recorder(val items: MutableMap<String, () -> Unit>) : MenuScopeImpl {
        /**
         * Only plain items are recorded, by label, with their click handler; a later item with the
         * same label replaces an earlier one.
         */
        @Composable
        override fun Item(text: String, icon: Painter?, enabled: Boolean, mnemonic: Char?, shortcut: KeyShortcut?, onClick: () -> Unit) {
            items[text] = onClick
        }

        /**
         * Separators, submenus, checkbox items and radio items record nothing, so a test can reach
         * only plain items.
         */
        @Composable
        override fun Separator() = Unit

        @Composable
        override fun Menu(text: String, enabled: Boolean, mnemonic: Char?, content: @Composable MenuScope.() -> Unit) = Unit

        @Composable
        override fun CheckboxItem(
            text: String, checked: Boolean, icon: Painter?, enabled: Boolean, mnemonic: Char?,
            shortcut: KeyShortcut?, onCheckedChange: (Boolean) -> Unit,
        ) = Unit

        @Composable
        override fun RadioButtonItem(
            text: String, selected: Boolean, icon: Painter?, enabled: Boolean, mnemonic: Char?,
            shortcut: KeyShortcut?, onClick: () -> Unit,
        ) = Unit
    }
}
