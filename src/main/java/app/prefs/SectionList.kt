package app.prefs

/** The reading preferences of one section (each a Prefer), in the server's order. */
data class SectionList(
    @JvmField val sections: List<Any>
)
