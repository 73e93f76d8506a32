// Stand-in for Firebase Crashlytics' rollout assignment (Crashlytics is served by no registry here): one rollout's parameter
// value as Crashlytics stores it with the session.
package sa

data class RolloutEntry(
    val rolloutId: String,
    val parameterKey: String,
    val parameterValue: String,
    val variantId: String,
    val templateVersion: Long,
) {
    companion object
}
