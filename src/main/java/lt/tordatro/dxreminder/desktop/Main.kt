/*
 * Runs the desktop app as a Compose application with a tray icon and a main window that can be
 * hidden. Shared states are created once with remember and handed to the update check, monitor,
 * tray menu and window, so a change made in one is seen by the others. The update check runs once
 * at start, while the monitor restarts whenever monitoring, the blocked verdict, the live feed or
 * the enabled sources change. notify turns a matched spot into a tray notification, plus an alarm
 * for SOUND alerts.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Notification
import androidx.compose.ui.window.Tray
import androidx.compose.ui.window.TrayState
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberTrayState
import java.awt.Toolkit
import lt.tordatro.dxreminder.data.net.ReleaseAssessment
import lt.tordatro.dxreminder.data.net.ReleaseVerdict

fun main() = application {
    // Keep the app alive (tray-resident) when the main window is closed.
    val trayState = rememberTrayState()
    val showWindow = remember { mutableStateOf(true) }

    val store = remember { Store() }
    val config = remember { mutableStateOf(store.load()) }
    val status = remember { mutableStateOf(Status()) }
    val gate = remember { mutableStateOf<ReleaseAssessment?>(null) }
    val urgedShown = remember { mutableStateOf(false) }
    // A null gate means no release has been assessed yet, and it counts as not blocked.
    val blocked = gate.value?.verdict == ReleaseVerdict.BLOCKED

    LaunchedEffect(Unit) { UpdateCheckEffect(trayState, gate, config, showWindow).run() }
    // Background monitor that fires notifications for matching spots.
    LaunchedEffect(config.value.monitoring, blocked, config.value.liveFeed, config.value.enabledSources) {
        // A change to any key cancels this run and starts a new one, so a BLOCKED verdict reaches
        // the monitor without restarting the app.
        MonitorEffect(blocked, config, status, store, trayState).run(this)
    }

    Tray(
        state = trayState,
        icon = TrayIcon,
        tooltip = "DXReminder",
        menu = { with(TrayMenu(store, this@application, config, showWindow)) { Content() } },
    )

    if (showWindow.value) {
        Window(
            // Hide to tray (the monitor keeps running), or quit.
            onCloseRequest = { if (config.value.closeToTray) showWindow.value = false else exitApplication() },
            title = "DXReminder",
            icon = TrayIcon,
        ) {
            DesktopTheme(config.value.darkTheme) {
                MainWindowContent(config, status, store, this@application, gate, urgedShown)
            }
        }
    }
}

/** Fire a desktop notification and, if the alert is SOUND, play the alarm. */
internal fun notify(trayState: TrayState, kind: AlertKind, spot: StoredSpot) {
    // With NONE, the function returns before any notification is sent.
    if (kind == AlertKind.NONE) return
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
        runCatching { Toolkit.getDefaultToolkit().sync() }
    }
}
