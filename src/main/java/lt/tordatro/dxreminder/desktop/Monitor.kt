package lt.tordatro.dxreminder.desktop

import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.model.SpotSourceId
import lt.tordatro.dxreminder.data.net.PskrMqttFeed
import lt.tordatro.dxreminder.data.net.SpotFetcher
import lt.tordatro.dxreminder.domain.ReminderMatcher

/**
 * One monitoring pass: [SpotFetcher] pulls the spots for the watched calls, [ReminderMatcher]
 * decides which spots qualify, and the matched spots and fired alarms are recorded in the
 * returned config.
 */
class Monitor(
    private val fetcher: SpotFetcher = SpotFetcher(),
    /** Live PSKR spot feed; `null` disables the live path (spots then come from HTTP polling
     *  alone). */
    private val liveFeed: PskrMqttFeed? = null
) {

    /**
     * Performs a single check and returns the updated [AppConfig] together with a [CheckOutcome].
     */
    suspend fun runOnce(config: AppConfig): Pair<AppConfig, CheckOutcome> {
        val calls = config.calls.filter { it.enabled }.map { it.callsign }
        val reminders = config.reminders.filter { it.enabled }
        // With nothing to match, the config comes back unchanged, the live feed is not drained and
        // the alarm log is not pruned.
        if (calls.isEmpty() || reminders.isEmpty()) {
            return config to CheckOutcome(
                checkedCallsigns = calls.size,
                fetched = 0,
                matches = emptyList(),
                failedSources = emptyList()
            )
        }

        // Drain the live (MQTT) feed; empty when there is no live feed.
        val liveSpots = liveFeed?.drain().orEmpty()

        // Skip PSKR in the HTTP round only while the live feed is actually LIVE.
        val querySources = if (liveFeed?.state == PskrMqttFeed.State.LIVE) {
            // PSKR spots then arrive only through the live feed, so they are not fetched twice.
            config.enabledSources - SpotSourceId.PSKREPORTER
        } else {
            config.enabledSources
        }

        val modes = reminders.map { it.mode }.toSet()
        val results = fetcher.fetch(calls, querySources, config.spotsPerQuery, modes)

        val now = System.currentTimeMillis()
        // Live spots are compared with these uppercase calls as they are, so a live dxCall in
        // lower case is dropped.
        val watched = calls.map { it.uppercase() }.toSet()

        // HTTP spots, then live spots for the watched calls.
        val candidates = results.flatMap { it.spots } +
            liveSpots.filter { it.dxCall in watched }

        // The allowed age is the larger of the check interval and the source limit, so a spot
        // cannot age out between two passes. For example, a 5-minute interval with a 10-minute
        // source limit allows 10 minutes. Future-dated spots always pass.
        val freshSpots = candidates.filter {
            val sourceMaxAge = maxOf(config.checkInterval.millis, it.source.maxSpotAgeMillis)
            now - it.timeUtcMillis <= sourceMaxAge
        }

        val matchedAlarms = freshSpots.mapNotNull { spot ->
            ReminderMatcher.match(spot, reminders)?.let { stored(spot) to it }
        }

        // Per-key suppression window. The stored log maps groupKey (call, band, mode) -> timestamp of
        // the last fired alarm; config.alarmRepeat gates how quickly a repeat is allowed.
        val repeatWindow = config.alarmRepeat.millis
        // A pass raises at most one alarm per groupKey, taken from its newest spot.
        val stillActive = matchedAlarms
            .groupBy { it.first.groupKey }
            .mapNotNull { (_, pairs) -> pairs.maxByOrNull { it.first.timeUtcMillis } }
            .filter { (spot, _) ->
                val last = config.alarmLog[spot.groupKey]
                // A window of zero or less disables suppression. With a 30-minute window, a key
                // that last fired 20 minutes ago stays silent and can fire again once 30 minutes
                // have passed. Log entries are pruned after 24 hours, so any longer window acts as
                // 24 hours.
                repeatWindow <= 0L || last == null || now - last >= repeatWindow
            }

        // Merge every matching spot (not just the newest per call, band and mode) into the
        // persisted list and re-sort by timestamp.
        val mergedSpots = merge(config.spots, matchedAlarms.map { it.first })

        // Append the fired alarms to the log, then drop entries older than LOG_KEEP_MILLIS.
        val updatedLog = (config.alarmLog + stillActive.associate {
            // The log stores the firing time, not the spot time, so the repeat window counts from
            // the alarm.
            it.first.groupKey to now
        }).filterValues { now - it < LOG_KEEP_MILLIS }

        val updatedConfig = config.copy(spots = mergedSpots, alarmLog = updatedLog)
        val outcome = CheckOutcome(
            checkedCallsigns = calls.size,
            fetched = results.sumOf { it.spots.size } + liveSpots.size,
            matches = stillActive,
            failedSources = results.filter { !it.isSuccess }.map { it.source.displayName }.distinct(),
            fromLiveFeed = liveSpots.size
        )
        return updatedConfig to outcome
    }

    /**
     * Merge incoming reminder-matched spots into the existing list, keeping the newest per
     * call, band and mode, newest first, capped at [MAX_SPOTS].
     */
    private fun merge(existing: List<StoredSpot>, incoming: List<StoredSpot>): List<StoredSpot> =
        (incoming + existing)
            .groupBy { it.groupKey }
            .map { (_, spots) -> spots.maxBy { it.timeUtcMillis } }
            .sortedWith(
                compareByDescending<StoredSpot> { it.timeUtcMillis }
                    .thenByDescending { it.fetchedAtMillis }
            )
            .take(MAX_SPOTS)

    /**
     * A spot without a band is stored with an empty band label.
     */
    private fun stored(spot: Spot): StoredSpot = StoredSpot(
        dxCall = spot.dxCall,
        spotter = spot.spotter,
        frequencyKHz = spot.frequencyKHz,
        bandLabel = spot.band?.label ?: "",
        modeLabel = spot.mode.label,
        comment = spot.comment,
        sourceName = spot.source.displayName,
        timeUtcMillis = spot.timeUtcMillis,
        fetchedAtMillis = System.currentTimeMillis()
    )

    internal companion object {
        const val MAX_SPOTS = 200

        // How long the alarm log keeps a groupKey entry.
        const val LOG_KEEP_MILLIS = 24L * 60L * 60L * 1000L
    }
}
