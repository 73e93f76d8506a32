package mapping

import io.reactivex.Single

/**
 * The reader view model's plain steps by kind: 24 hands a requested chapter on unchanged, 25
 * turns a read event into a one-value stream, 28 gives the positions of a chapter's bookmarks, and any other kind (26 auto-subscribe, 27 reserved
 * chapters) reports the step as done with true.
 */
class ReaderMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        24 -> value
        25 -> Single.just(value ?: Unit)
        28 -> (value as List<*>).map { (it as app.model.Bookmark).chapterPosition }
        else -> true
    }
}
