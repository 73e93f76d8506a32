/*
 * Runs one of two deferred jobs fixed at construction: merging a fetched book list into local
 * storage, or applying a loaded chapter list to a book-detail view model. The primary constructor
 * is private, and the two public constructors pair each type with its target and data, which keeps
 * the casts in invoke consistent. flag changes both jobs: for books it chooses how the update
 * state is recomputed, and for the view model it decides whether the follow-up loads run.
 */
package app.data

import app.book.entity.BookEntity
import app.bookdetail2.BookDetailViewModel
import app.model.ChapterDownloadList

/**
 * Callback with two roles chosen by [type]:
 *   0 — stores fetched books through [ChapterDao], keeping the local update state
 *   1 — applies a loaded chapter list to [BookDetailViewModel]
 */
class SyncUpdateAction private constructor(
    val type: Int,
    val flag: Boolean,
    val target: Any,
    val data: Any?,
) : Function1<Any?, Any?> {

    constructor(dao: ChapterDao, books: ArrayList<BookEntity>, flag: Boolean) : this(
        type = 0, flag = flag, target = dao, data = books,
    )

    constructor(vm: BookDetailViewModel, flag: Boolean, chapters: ChapterDownloadList?) : this(
        type = 1, flag = flag, target = vm, data = chapters,
    )

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val bookDao = target as ChapterDao
                @Suppress("UNCHECKED_CAST")
                val books = data as ArrayList<BookEntity>
                // Books already stored with the same chapterUpdateTime are left untouched. Books
                // not yet stored are inserted with bookUpdateTime set to the current time in
                // seconds.
                for (entity in books) {
                    val existing = bookDao.findById(entity.bookId)
                    if (existing == null) {
                        bookDao.insert(
                            entity.copy(
                                bookUpdateTime = System.currentTimeMillis() / 1000,
                            )
                        )
                    } else if (existing.chapterUpdateTime != entity.chapterUpdateTime) {
                        // With flag set, the update mark turns on when the incoming chapters are
                        // newer and end in a different last chapter, and a mark already on stays
                        // on. For example, stored time 100 and last chapter 5 against incoming 120
                        // and chapter 6 marks the book. Incoming 90, or chapter 5, keeps the
                        // stored state.
                        if (flag) {
                            val shouldUpdate = entity.chapterUpdateTime > existing.chapterUpdateTime &&
                                    entity.lastChapterId != existing.lastChapterId ||
                                    existing.bookUpdateState
                            bookDao.insert(
                                entity.copy(
                                    bookUpdateTime = System.currentTimeMillis() / 1000,
                                    chapterLatestUpdate = existing.chapterLatestUpdate,
                                    bookUpdateState = shouldUpdate,
                                )
                            )
                        } else {
                            // Without flag, the stored update state and chapterLatestUpdate carry
                            // over, and only the book data and bookUpdateTime change.
                            bookDao.insert(
                                entity.copy(
                                    bookUpdateTime = System.currentTimeMillis() / 1000,
                                    chapterLatestUpdate = existing.chapterLatestUpdate,
                                    bookUpdateState = existing.bookUpdateState,
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                val vm = target as BookDetailViewModel
                val chapters = data as? ChapterDownloadList
                @Suppress("UNCHECKED_CAST")
                val elements = value as List<Int>
                val list = vm.chapterList
                if (!list.isEmpty()) {
                    list.clear()
                }
                list.addAll(elements)
                vm.chapterSubject.onNext(elements)
                val isAscending = flag
                // Only with flag set are the download entries marked and the four follow-up loads
                // started, in this order. A null chapter list skips only the marking and its
                // emission.
                if (isAscending) {
                    if (chapters != null) {
                        for (chapter in chapters.data) {
                            chapter.selected = vm.isSelectionValid(chapter.chapterNum, chapter.chapterId)
                        }
                        vm.downloadSubject.onNext(chapters)
                    }
                    vm.loadProfile()
                    vm.startDebouncedRefresh()
                    vm.observeDownloads()
                    vm.loadProgress()
                }
            }
        }
        return Unit
    }
}
