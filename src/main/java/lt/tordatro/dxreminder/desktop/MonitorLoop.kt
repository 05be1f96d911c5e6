/*
 * Runs the periodic check while monitoring is on. Each pass hands the current config to one
 * Monitor, writes changed spots and alarm log back through the store, publishes a status snapshot,
 * alerts on the first match and then waits the configured interval. If monitoring is off at the
 * start, it only marks the status as not running and returns; otherwise the loop runs until the
 * scope is cancelled.
 */
package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.TrayState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class MonitorLoop(
    private val configState: MutableState<AppConfig>,
    private val statusState: MutableState<Status>,
    private val store: Store,
    private val trayState: TrayState,
) {
    suspend fun run(scope: CoroutineScope) {
        if (!configState.value.monitoring) {
            statusState.value = statusState.value.copy(running = false)
            return
        }

        val monitor = Monitor()
        statusState.value = statusState.value.copy(running = true)

        while (scope.coroutineContext.isActive) {
            // Snapshot taken before the check, so spot edits made while runOnce was working can be
            // detected afterwards.
            val current = configState.value
            val (updatedConfig, outcome) = monitor.runOnce(current)
            // Persist spot and alarm log changes produced by the check; spots cleared meanwhile
            // stay cleared.
            if (updatedConfig.spots != configState.value.spots) {
                store.update(configState) { if (it.spots == current.spots) it.copy(spots = updatedConfig.spots) else it }
            }
            if (updatedConfig.alarmLog != configState.value.alarmLog) {
                // Unlike spots, the alarm log from the check replaces the stored one without a
                // comparison against the snapshot.
                store.update(configState) { it.copy(alarmLog = updatedConfig.alarmLog) }
            }
            statusState.value = statusState.value.copy(
                running = true,
                lastCheckMillis = System.currentTimeMillis(),
                lastMatches = outcome.matches.size,
                failedSources = outcome.failedSources,
            )

            // Only the first match raises an alert
            outcome.matches.firstOrNull()?.let { notify(trayState, configState.value.alertKind, it.first) }

            // The interval is read on each pass, so a changed interval applies from the next wait.
            delay(configState.value.checkInterval.millis)
        }
    }
}
