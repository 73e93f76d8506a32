package app.framework.common.ui.reader_group

/**
 * Joins a chapter's content with its purchase info once both are there: the chapter state goes
 * on, the purchase info having been kept by the request that fetched it.
 */
class ChapterZipper(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(content: Any?, purchase: Any?): Any? = content
}
