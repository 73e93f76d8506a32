// Stand-in for the deep-link SDK's link check (the app-links SDK is served by no registry): clipboard text counts as a link when it
// is an http(s) address.
package applinks

object LinkValidator {
    @JvmStatic
    fun isValid(text: String?): Boolean =
        text != null && (text.startsWith("http://") || text.startsWith("https://"))
}
