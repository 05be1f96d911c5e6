/*
 * Checks once for a newer release for this platform and app version, publishes the assessment
 * through the shared gate, then acts on its verdict: a tray notification when an update is
 * available or urged, or a forced-visible window when this version is blocked.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.Notification
import androidx.compose.ui.window.TrayState
import lt.tordatro.dxreminder.data.net.ReleaseAssessment
import lt.tordatro.dxreminder.data.net.ReleaseVerdict
import lt.tordatro.dxreminder.data.net.UpdateChecker

internal class UpdateCheckEffect(
    private val trayState: TrayState,
    private val gate: MutableState<ReleaseAssessment?>,
    private val config: MutableState<AppConfig>,
    private val windowVisible: MutableState<Boolean>,
) {
    suspend fun run() {
        val assessment = UpdateChecker().assess(updatePlatform(), appVersion)
            ?: return
        gate.value = assessment

        if (assessment.verdict == ReleaseVerdict.AVAILABLE ||
            assessment.verdict == ReleaseVerdict.URGED) {
            val t = config.value.t
            trayState.sendNotification(Notification(
                String.format(t.newVersion, assessment.latest.version),
                "${t.download} — dxreminder.example",
            ))
        }
        if (assessment.verdict == ReleaseVerdict.BLOCKED) {
            // A blocked verdict forces the main window open instead of only sending a
            // notification.
            windowVisible.value = true
        }
    }
}

/** The update server's platform key for this machine. */
internal fun updatePlatform(): String {
    val os = System.getProperty("os.name").orEmpty().lowercase()
    // Any OS name that does not contain "win" is reported as "mac".
    return if (os.contains("win")) "windows" else "mac"
}
