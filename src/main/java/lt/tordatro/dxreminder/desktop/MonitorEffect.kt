package lt.tordatro.dxreminder.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.TrayState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.data.net.PskrMqttFeed

internal class MonitorEffect(
    private val blocked: Boolean,
    private val config: MutableState<AppConfig>,
    private val status: MutableState<Status>,
    private val store: Store,
    private val trayState: TrayState,
) {
    suspend fun run(scope: CoroutineScope) {
        // Nothing is started when monitoring is off or the release is blocked. The feed stays down
        // and the loop never runs.
        if (!config.value.monitoring || blocked) {
            status.value = status.value.copy(running = false, liveFeed = false)
            return
        }
        // Optional live PSKReporter feed, started only when the live feed is on and
        // PSKReporter is an enabled source.
        val feed = if (config.value.liveFeed &&
            SpotSourceId.PSKREPORTER in config.value.enabledSources) PskrMqttFeed() else null
        val monitor = Monitor(liveFeed = feed)
        status.value = status.value.copy(running = true)
        try {
            while (scope.isActive) {
                // Keep the feed buffering only the enabled watched callsigns.
                feed?.watch(config.value.calls.filter { it.enabled }.map { it.callsign }.toSet())
                val before = config.value
                val (snapshot, outcome) = monitor.runOnce(before)
                // Persist the spot cache and the alarm log whenever either changed; spots cleared
                // during the sweep stay cleared.
                if (snapshot.spots != config.value.spots) {
                    // The two fields are updated separately, so a sweep that changes both calls
                    // store.update twice.
                    store.update(config) { if (it.spots == before.spots) it.copy(spots = snapshot.spots) else it }
                }
                if (snapshot.alarmLog != config.value.alarmLog) {
                    store.update(config) { it.copy(alarmLog = snapshot.alarmLog) }
                }
                status.value = status.value.copy(
                    running = true,
                    lastCheckMillis = System.currentTimeMillis(),
                    lastMatches = outcome.matches.size,
                    failedSources = outcome.failedSources,
                    liveFeed = feed?.state == PskrMqttFeed.State.LIVE,
                )
                // Only the first match of a sweep raises a notification. The rest are counted only
                // in lastMatches.
                outcome.matches.firstOrNull()?.let { notify(trayState, config.value.alertKind, it.first) }
                // The interval is read fresh each sweep, so a changed setting applies after the
                // current wait.
                delay(config.value.checkInterval.millis)
            }
        } finally {
            // Runs on cancellation too, so the feed is stopped whenever the loop ends.
            feed?.stop()
        }
    }
}
