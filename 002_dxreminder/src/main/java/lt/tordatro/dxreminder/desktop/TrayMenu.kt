/*
 * Builds the tray menu from the current config: a monitoring toggle whose label follows the
 * monitoring flag, an item that shows the window, and an exit item below a separator.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.MenuScope

class TrayMenu(
    private val store: Store,
    private val applicationScope: ApplicationScope,
    private val configState: MutableState<AppConfig>,
    private val windowVisibleState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(tray: MenuScope) {
        // Reading configState.value inside the composable makes the menu recompose, and its texts
        // and toggle label refresh, whenever the config changes.
        val t = configState.value.t
        val trayLabel = if (configState.value.monitoring) t.trayStop else t.trayStart
        tray.Item(
            trayLabel,
            onClick = {
                store.update(configState) { it.copy(monitoring = !it.monitoring) }
            },
        )
        tray.Item(
            t.trayOpen,
            onClick = {
                windowVisibleState.value = true
            },
        )
        tray.Separator()
        tray.Item(
            t.trayExit,
            onClick = {
                applicationScope.exitApplication()
            },
        )
    }
}
