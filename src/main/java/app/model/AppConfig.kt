/*
 * Wraps a single AppConfig2 value in an immutable data holder.
 */
package app.model

data class AppConfig(
    val cfg: AppConfig2
)
