/*
 * Defines four fixed verdict values, which ReleaseAssessment pairs with a fetched release.
 */
package lt.tordatro.dxreminder.data.net

enum class ReleaseVerdict { CURRENT, AVAILABLE, URGED, BLOCKED }
