package lt.tordatro.dxreminder.data.net

/**
 * A release the update check could find. The min and recommended tier
 * fields are optional and default to null.
 */
data class LatestRelease(
    val version: String,
    val build: Int?,
    val downloadUrl: String,
    val bytes: Long?,
    val minBuild: Int? = null,
    val minVersion: String? = null,
    val recommendedBuild: Int? = null,
    val recommendedVersion: String? = null,
) {
    /** Human-readable download size, or null when the size is unknown or not positive. */
    val sizeLabel: String?
        get() = bytes?.takeIf { it > 0 }?.let { "%.1f MB".format(it / 1_048_576.0) }
}
