// The app's string checks that callers reach under this name.
package kotlin.text

object StringChecks {
    /** Whether the text is missing, empty or only whitespace. */
    @JvmStatic
    fun isNullOrBlankText(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** Whether the text contains [other]. */
    @JvmStatic
    fun containsText(text: CharSequence, other: CharSequence): Boolean = text.contains(other)
}
