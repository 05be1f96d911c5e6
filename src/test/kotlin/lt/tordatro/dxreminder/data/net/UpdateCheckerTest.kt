package lt.tordatro.dxreminder.data.net

import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer

class UpdateCheckerTest {
    private val server = MockWebServer().apply { start() }

    @AfterTest
    fun stop() = server.close()

    private fun release(version: String = "1.2.0", build: Int? = null, min: String? = null, recommended: String? = null) =
        LatestRelease(version, build, "https://x/dl", null, minVersion = min, recommendedVersion = recommended)

    private fun checker(code: Int, body: String): UpdateChecker {
        server.enqueue(MockResponse(code = code, body = body))
        return UpdateChecker(endpoint = server.url("/version.php").toString())
    }

    @Test
    fun `parse reads one platform's entry and needs its version and url`() {
        val body = """{"mac":{"version":"2.0","build":"7","url":"https://x/dl","bytes":2097152,"minVersion":null,"minBuild":"x"},
            "windows":{"version":"2.0"}}"""
        assertEquals(
            LatestRelease("2.0", 7, "https://x/dl", 2_097_152L),
            UpdateChecker.parse(body, "mac"),
        )
        assertNull(UpdateChecker.parse(body, "windows"))
        assertNull(UpdateChecker.parse(body, "linux"))
        assertNull(UpdateChecker.parse("{not json", "mac"))
    }

    @Test
    fun `the verdict checks the minimum, then the recommended, then newer`() {
        assertEquals(ReleaseVerdict.BLOCKED, UpdateChecker.verdict(release(min = "1.1", recommended = "1.2"), "1.0", null))
        assertEquals(ReleaseVerdict.URGED, UpdateChecker.verdict(release(min = "1.0", recommended = "1.2"), "1.0", null))
        assertEquals(ReleaseVerdict.AVAILABLE, UpdateChecker.verdict(release(min = "1.0", recommended = "1.0"), "1.0", null))
        assertEquals(ReleaseVerdict.CURRENT, UpdateChecker.verdict(release(), "1.2", null))
        // With both builds known, builds decide and the versions are not read.
        assertEquals(ReleaseVerdict.CURRENT, UpdateChecker.verdict(release(version = "9.0", build = 5), "1.0", 5))
        assertEquals(ReleaseVerdict.BLOCKED, UpdateChecker.verdict(release(min = "1.0"), "dev", null))
    }

    @Test
    fun `versions compare part by part, ignoring suffixes`() {
        assertEquals(0, UpdateChecker.compareVersions("1.2", "1.2.0"))
        assertEquals(0, UpdateChecker.compareVersions("1.2.0-rc1", "1.2"))
        assertEquals(1, UpdateChecker.compareVersions("1.10", "1.9"))
        assertEquals(-1, UpdateChecker.compareVersions("1.0", "1.0.1"))
    }

    @Test
    fun `assess fetches the release and gives its verdict`() = runBlocking {
        val body = """{"mac":{"version":"2.0.0","url":"https://x/dl","minVersion":"1.5.0"}}"""
        val assessment = checker(200, body).assess("mac", "1.0.0")
        assertEquals(ReleaseVerdict.BLOCKED, assessment?.verdict)
        assertEquals("https://x/dl", assessment?.latest?.downloadUrl)
        assertNull(checker(500, body).assess("mac", "1.0.0"))
    }

    @Test
    fun `check answers only a newer release`() = runBlocking {
        val body = """{"mac":{"version":"2.0.0","url":"https://x/dl"}}"""
        assertEquals("2.0.0", checker(200, body).check("mac", "1.0.0")?.version)
        assertNull(checker(200, body).check("mac", "2.0.0"))
        assertNull(checker(404, body).check("mac", "1.0.0"))
    }
}
