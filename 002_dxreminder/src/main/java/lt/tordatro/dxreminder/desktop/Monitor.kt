/*
 * Runs one polling pass: fetches DX spots for the enabled callsigns, drops stale ones, keeps those
 * matching an enabled reminder, picks which should alarm and folds the matches into the stored
 * spot list. Alarm throttling depends on the alarm log in the returned config, so that config must
 * be passed into the next call.
 */
package lt.tordatro.dxreminder.desktop

import lt.tordatro.dxreminder.data.model.Spot
import lt.tordatro.dxreminder.data.net.SpotFetcher
import lt.tordatro.dxreminder.domain.ReminderMatcher

class Monitor(private val fetcher: SpotFetcher = SpotFetcher()) {

    /**
     * Vykdo vieną patikrą: parsia spotus, atrenka atitinkančius priminimams,
     * atnaujina alarm log (kad nesidublintų) ir sukaupia spotus. Grąžina naują
     * [AppConfig] (jau išsaugotiną) ir santrauką su kas sykį suveikusiais alarmais.
     */
    suspend fun runOnce(config: AppConfig): Pair<AppConfig, CheckOutcome> {
        val calls = config.calls.filter { it.enabled }.map { it.callsign }
        val reminders = config.reminders.filter { it.enabled }
        // Nothing is fetched here: the config comes back unchanged and the outcome reports zero
        // fetched spots.
        if (calls.isEmpty() || reminders.isEmpty()) {
            return config to CheckOutcome(calls.size, 0, emptyList(), emptyList())
        }

        val sources = config.enabledSources
        val modes = reminders.map { it.mode }.toSet()
        val perCount = config.spotsPerQuery
        val fetches = fetcher.fetch(calls, sources, perCount, modes)

        // Atmetam per senus spotus: leidžiamas amžius – didesnis iš patikros intervalo ir šaltinio ribos.
        val now = System.currentTimeMillis()
        // For example, with a 5-minute check interval and a 15-minute source limit, a spot 10
        // minutes old is kept.
        val allSpots = fetches.flatMap { it.spots }
            .filter { now - it.timeUtcMillis <= maxOf(config.checkInterval.millis, it.source.maxSpotAgeMillis) }

        // Surankam spotus, atitinkančius priminimą.
        val borderline = allSpots.mapNotNull { spot ->
            val rem = ReminderMatcher.match(spot, reminders)
            if (rem != null) spot.toStored() to rem else null
        }

        // Alarmai: naujausias kiekvienos grupės spotas, bet ne dažniau nei config.alarmRepeat
        // tam pačiam objektui.
        val repeatMillis = config.alarmRepeat.millis
        val byKey = borderline.groupBy { it.first.groupKey }
        val toAlarm: List<Pair<StoredSpot, DesktopReminder>> = byKey.mapNotNull { (_, group) ->
            val latest = group.maxByOrNull { it.first.timeUtcMillis } ?: return@mapNotNull null
            val key = latest.first.groupKey
            val lastFired = config.alarmLog[key]
            // A zero or negative repeat disables throttling; with a 30-minute repeat, a key that
            // fired 20 minutes ago is skipped.
            val ok = repeatMillis <= 0L || (lastFired == null || (now - lastFired) >= repeatMillis)
            if (ok) latest else null
        }
        // The right-hand map wins on key clashes, so fired keys get the current time. Pruning
        // means a key that has been silent for a day can alarm again.
        val alarmLog = (config.alarmLog + toAlarm.associate { (spot, _) -> spot.groupKey to now })
            // Išvalom log'ą nuo senesnių nei 24 val. įrašų.
            .filterValues { now - it < LOG_KEEP_MILLIS }

        // All matches are stored, including those held back by throttling.
        val merged = mergeSpots(config.spots, borderline.map { it.first })

        val updated = config.copy(spots = merged, alarmLog = alarmLog)
        val fetchedTotal = fetches.sumOf { it.spots.size }
        // Each source name appears once, even if several of its fetches failed.
        val failedSources = fetches.filterNot { it.isSuccess }.map { it.source.displayName }.distinct()

        val outcome = CheckOutcome(
            checkedCallsigns = calls.size,
            fetched = fetchedTotal,
            matches = toAlarm,
            failedSources = failedSources,
        )
        return updated to outcome
    }

    /**
     * New spots come first, and maxBy keeps the first maximum, so a new spot replaces a stored one
     * with the same key and time. The newest fetches sort first, and only MAX_SPOTS are kept.
     */
    private fun mergeSpots(existing: List<StoredSpot>, new: List<StoredSpot>): List<StoredSpot> =
        (new + existing)
            .groupBy { it.groupKey }
            .map { (_, group) -> group.maxBy { it.timeUtcMillis } }
            .sortedWith(compareByDescending<StoredSpot> { it.fetchedAtMillis }
                .thenByDescending { it.timeUtcMillis })
            .take(MAX_SPOTS)

    /**
     * A missing band becomes an empty label. The fetch time is stamped now, so spots from this
     * pass sort ahead of older stored ones.
     */
    private fun Spot.toStored(): StoredSpot = StoredSpot(
        dxCall = dxCall,
        spotter = spotter,
        frequencyKHz = frequencyKHz,
        bandLabel = band?.label ?: "",
        modeLabel = mode.label,
        comment = comment,
        sourceName = source.displayName,
        timeUtcMillis = timeUtcMillis,
        fetchedAtMillis = System.currentTimeMillis(),
    )

    private companion object {
        private const val MAX_SPOTS = 200
        // Alarmų žurnalo įrašų laikymo trukmė: 24 val.
        private const val LOG_KEEP_MILLIS = 24L * 60 * 60 * 1000L
    }
}
