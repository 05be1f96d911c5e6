package lt.tordatro.dxreminder.data.net

/** A fetched release together with its verdict. */
data class ReleaseAssessment(val latest: LatestRelease, val verdict: ReleaseVerdict)
