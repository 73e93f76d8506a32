package links

/** Told when a link in a parsed rich text (RichTextParser) is tapped. */
fun interface TermsLinkListener {
    fun openTermsOfService(url: String)
}
