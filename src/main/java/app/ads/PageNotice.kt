package app.ads

// Only code, page, visibility and priority are kept; desc and msg are accepted but not stored.
class PageNotice(
    val code: Int,
    desc: String,
    msg: String,
    val page: String,
    val isVisible: Boolean,
    val priority: Int,
)
