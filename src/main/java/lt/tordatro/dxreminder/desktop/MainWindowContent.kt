/*
 * Picks what the desktop window shows from the release assessment in gateState. A BLOCKED verdict
 * replaces the whole window with UpdateGate. Otherwise AppWindow renders the current config and
 * status, and config edits go through store.update. An URGED verdict also layers a dialog over
 * AppWindow while urgedShownState is false. All text comes from the translations in configState's
 * t.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.ApplicationScope
import lt.tordatro.dxreminder.data.net.ReleaseAssessment
import lt.tordatro.dxreminder.data.net.ReleaseVerdict

// Window content: a blocking update gate, or the main window with an optional update notice.
@Composable
internal fun MainWindowContent(
    configState: MutableState<AppConfig>,
    statusState: MutableState<Status>,
    store: Store,
    application: ApplicationScope,
    gateState: MutableState<ReleaseAssessment?>,
    urgedShownState: MutableState<Boolean>
) {
    val gate = gateState.value
    // A null assessment, or any verdict other than BLOCKED, falls through to the normal window.
    if (gate != null && gate.verdict == ReleaseVerdict.BLOCKED) {
        val title = configState.value.t.mustUpdate
        // sizeLabel may be missing.
        val sizeLine = gate.latest.sizeLabel?.plus("\n\n").orEmpty()
        // With a size label such as "12 MB", the message becomes "12 MB", a blank line, then
        // mustUpdateWarning. Without a label, it is mustUpdateWarning alone.
        val message = sizeLine + configState.value.t.mustUpdateWarning
        UpdateGate(
            title = title,
            message = message,
            downloadButtonText = configState.value.t.download,
            quitButtonText = configState.value.t.trayExit,
            onDownload = { Links.open(gate.latest.downloadUrl) },
            onQuit = application::exitApplication
        )
        // Without this early return, AppWindow would also be composed behind the gate.
        return
    }
    // Reading the MutableState values inside this composable makes it recompose when the config or
    // status changes.
    val config = configState.value
    val status = statusState.value
    AppWindow(config, status,
        onConfigChange = { transform -> store.update(configState, transform) },
        onTestAlarm = { Alarm.play() }
    )
    // Non-blocking one-time "new version" notice.
    if (gate != null && gate.verdict == ReleaseVerdict.URGED && !urgedShownState.value) {
        // Dismissal and both buttons set urgedShownState to true, so the condition fails on the
        // next recomposition and the dialog stays hidden while the flag remains true. The title
        // fills newVersion with the version and appends any size label, e.g. " (12 MB)".
        AlertDialog(
            onDismissRequest = { urgedShownState.value = true },
            title = {
                val sizeLine = gate.latest.sizeLabel?.let { " ($it)" }.orEmpty()
                Text(String.format(configState.value.t.newVersion, gate.latest.version) + sizeLine)
            },
            text = {
                Text(configState.value.t.shouldUpdate)
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        urgedShownState.value = true
                        Links.open(gate.latest.downloadUrl)
                    },
                ) { Text(configState.value.t.download) }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        urgedShownState.value = true
                        Links.open(Links.DONATE)
                    },
                ) { Text(configState.value.t.donate) }
            }
        )
    }
}
