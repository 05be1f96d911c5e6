/*
 * Builds the tray icon's menu from shared state: one item toggles monitoring through store.update,
 * one sets windowVisible so the window shows, and one exits. Labels come from config.value.t, so
 * they follow the current language and monitoring state.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.MenuScope

internal class TrayMenu(
    private val store: Store,
    private val application: ApplicationScope,
    private val config: MutableState<AppConfig>,
    private val windowVisible: MutableState<Boolean>,
) {
    @Composable
    fun MenuScope.Content() {
        // The label names the action a click performs, so it reads "stop" while monitoring is on.
        Item(
            if (config.value.monitoring) config.value.t.stopWatching else config.value.t.startWatching,
            onClick = { store.update(config) { it.copy(monitoring = !it.monitoring) } },
        )
        Item(config.value.t.trayShow, onClick = { windowVisible.value = true })
        Separator()
        // Ends the whole application, not just the window.
        Item(config.value.t.trayExit, onClick = { application.exitApplication() })
    }
}
