/*
 * A plain class, not a data class, so instances compare by identity rather than field values.
 */
package app.model

class TimedPrompt(val promptType: Int, val showTime: Long, val prompt: String)
