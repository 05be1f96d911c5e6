package lt.tordatro.dxreminder.desktop

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.window.Notification
import androidx.compose.ui.window.Tray
import androidx.compose.ui.window.TrayState
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberTrayState
import java.awt.Toolkit

fun main() = application {
    val colors = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()

    // Keep the app alive (tray-resident) when the main window is closed.
    val trayState = rememberTrayState()
    var showWindow by remember { mutableStateOf(true) }

    // Background monitor that fires notifications for matching spots.
    val store = remember { DesktopStore() }
    // remember creates and starts the monitor only once, not on every recomposition; the instance
    // itself is never read again.
    remember { DesktopMonitor(store) { kind, spot -> notify(trayState, kind, spot) }.also { it.start() } }

    Tray(
        state = trayState,
        // Use the project logo as the tray icon.
        icon = painterResource("tray-icon.png"),
        tooltip = "DXReminder",
        menu = {
            Item("Show DXReminder") { showWindow = true }
            Item("Exit") { exitApplication() }
        },
    )

    // Hiding removes only the window; the store and monitor stay alive because they are remembered
    // outside it.
    if (showWindow) {
        Window(
            onCloseRequest = { showWindow = false }, // hide to tray; monitor keeps running
            title = "DXReminder",
            icon = painterResource("tray-icon.png"),
        ) {
            MaterialTheme(colorScheme = colors) {
                DesktopApp(store)
            }
        }
    }
}

/** Fire a desktop notification and, if the alert is SOUND, play the alarm. */
private fun notify(trayState: TrayState, kind: AlertKind, spot: StoredSpot) {
    // NONE sends no notification and plays no sound.
    if (kind == AlertKind.NONE) return
    // The frequency is rounded to one decimal, so 14025.04 shows as "14025.0 kHz".
    trayState.sendNotification(
        Notification(
            title = "DX: ${spot.dxCall}",
            message = "%.1f kHz  %s  %s - %s".format(
                spot.frequencyKHz, spot.bandLabel, spot.modeLabel, spot.spotter,
            ),
        ),
    )
    if (kind == AlertKind.SOUND) {
        Alarm.play()
        // A failing sync is ignored, so it cannot abort the notification path.
        runCatching { Toolkit.getDefaultToolkit().sync() }
    }
}
