package lt.tordatro.dxreminder.data.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit
import kotlin.math.max

class UpdateChecker(
    private val client: OkHttpClient = defaultClient(),
    private val endpoint: String = ENDPOINT,
) {

    /**
     * The remote release for [platform], or null when there is nothing newer than
     * [currentVersion] (or when the endpoint could not be reached). Prefers [currentBuild]
     * for an exact compare against the `build` field, else falls back to the semver.
     */
    suspend fun check(platform: String, currentVersion: String, currentBuild: Int? = null): LatestRelease? =
        withContext(Dispatchers.IO) {
            // Any failure to fetch (exception, timeout, non-2xx status or missing body) ends the
            // call with null, so callers cannot tell "unreachable" from "nothing newer".
            val body = runCatching {
                val request = Request.Builder().url(endpoint).build()
                // use closes the response on both branches, so the connection is released before
                // parsing.
                client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
            }.getOrNull() ?: return@withContext null

            // Null also when the body does not parse or lacks this platform's entry.
            parse(body, platform)?.takeIf { isNewer(it, currentVersion, currentBuild) }
        }

    /**
     * Full assessment for [platform] against the running app: where the installed
     * version stands ([ReleaseVerdict]). Returns null when the endpoint could not be
     * reached; a verdict of `CURRENT`/`AVAILABLE` still carries the parsed [LatestRelease]
     * so callers can show the latest version. See [verdict] for evaluation order.
     */
    suspend fun assess(
        platform: String,
        currentVersion: String,
        currentBuild: Int? = null,
    ): ReleaseAssessment? = withContext(Dispatchers.IO) {
        val body = runCatching {
            val request = Request.Builder().url(endpoint).build()
            client.newCall(request).execute().use { if (it.isSuccessful) it.body?.string() else null }
        }.getOrNull() ?: return@withContext null

        // Also null when parsing fails, not only when the endpoint is unreachable.
        parse(body, platform)?.let { ReleaseAssessment(it, verdict(it, currentVersion, currentBuild)) }
    }

    companion object {
        const val ENDPOINT = "https://updates.example/dxremider/version.php"

        private val json = Json { ignoreUnknownKeys = true; isLenient = true }

        /** Pure parse + field extraction — unit-testable without a network. */
        fun parse(body: String, platform: String): LatestRelease? = runCatching {
            // A missing platform key gives null; malformed JSON or a non-object entry throws, and
            // runCatching turns that into null.
            val entry = json.parseToJsonElement(body).jsonObject[platform]?.jsonObject ?: return@runCatching null
            // A JSON null's content is the text "null", so it is treated as absent here.
            fun field(key: String) = entry[key]?.jsonPrimitive?.content?.takeIf { it != "null" }
            // Only version and url are required; a number field that does not parse becomes null
            // rather than failing the whole release.
            LatestRelease(
                version = field("version") ?: return@runCatching null,
                build = field("build")?.toIntOrNull(),
                downloadUrl = field("url") ?: return@runCatching null,
                bytes = field("bytes")?.toLongOrNull(),
                minBuild = field("minBuild")?.toIntOrNull(),
                minVersion = field("minVersion"),
                recommendedBuild = field("recommendedBuild")?.toIntOrNull(),
                recommendedVersion = field("recommendedVersion"),
            )
        }.getOrNull()

        /**
         * Where the installed version stands relative to the server's
         * minimum-supported / recommended / latest versions. Evaluation order:
         *  1. installed < minimum supported  -> [ReleaseVerdict.BLOCKED] (hard block)
         *  2. else installed < recommended   -> [ReleaseVerdict.URGED]   (strong prompt)
         *  3. else a newer release exists     -> [ReleaseVerdict.AVAILABLE]
         *  4. otherwise                       -> [ReleaseVerdict.CURRENT]
         */
        fun verdict(latest: LatestRelease, currentVersion: String, currentBuild: Int?): ReleaseVerdict = when {
            // The order matters: checking the minimum first keeps a below-minimum install from
            // being reported only as URGED.
            isBelow(currentVersion, currentBuild, latest.minVersion, latest.minBuild) -> ReleaseVerdict.BLOCKED
            isBelow(currentVersion, currentBuild, latest.recommendedVersion, latest.recommendedBuild) -> ReleaseVerdict.URGED
            isNewer(latest, currentVersion, currentBuild) -> ReleaseVerdict.AVAILABLE
            else -> ReleaseVerdict.CURRENT
        }

        /**
         * With no reference version or build, nothing is required, so the answer is false.
         */
        private fun isBelow(current: String, currentBuild: Int?, refVersion: String?, refBuild: Int?): Boolean = when {
            // Integer build compare when both sides carry one — exact & no dotted-prerelease quirks.
            currentBuild != null && refBuild != null -> currentBuild < refBuild
            // Reached when either side lacks a build, even if the other has one.
            !refVersion.isNullOrBlank() -> compareVersions(current, refVersion) < 0
            else -> false
        }

        /**
         * True when [latest] is strictly newer than [currentVersion]. When both
         * [currentBuild] and the release's build are known, compare builds (exact);
         * otherwise fall back to a dotted-numeric semver compare.
         */
        fun isNewer(latest: LatestRelease, currentVersion: String, currentBuild: Int?): Boolean = when {
            // Once both builds are known, the version strings are not consulted.
            currentBuild != null && latest.build != null -> latest.build > currentBuild
            else -> compareVersions(latest.version, currentVersion) > 0
        }

        /** Compare two dotted versions ("0.1.2"); ignores any non-numeric suffix (e.g. "-rc1"). */
        fun compareVersions(a: String, b: String): Int {
            val pa = parts(a)
            val pb = parts(b)
            val n = max(pa.size, pb.size)
            for (i in 0 until n) {
                // Missing parts count as 0, so "1.2" equals "1.2.0".
                val da = pa.getOrElse(i) { 0 }
                val db = pb.getOrElse(i) { 0 }
                if (da != db) return if (da > db) 1 else -1
            }
            return 0
        }

        /**
         * Each part keeps only its leading digits and all-text parts drop out: "1.2.0-rc1" gives
         * [1, 2, 0].
         */
        private fun parts(version: String): List<Int> =
            version.split('.', '-', '_').mapNotNull { it.takeWhile(Char::isDigit).toIntOrNull() }

        private fun defaultClient() = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build()
    }
}
