/*
 * Applies one kind of incoming result to a BookshelfViewModel, chosen by branch, mostly by pushing
 * it into one of the view model's subjects. Branch 5 turns graded books into folder entries, and
 * branch 7 rebuilds the whole shelf: it groups books under folders, sorts them, merges them with
 * the folder entries from branch 5, and deletes folders left empty. Branch 2 re-emits the
 * recommendation that the else branch stores. Branch 1 returns the batch fetch result and the
 * other branches yield Unit.
 */
package com.fentalix.app.ui.library

import androidx.room.util.ListOrderComparator
import app.model.ActOperationList
import app.model.BookShelf
import app.model.Download
import app.model.ExtendBookShelf
import app.model.Recommend
import app.model.ShelfGradeBook

@Suppress("UNCHECKED_CAST")
class LibraryUpdateHandler(
    private val viewModel: BookshelfViewModel,
    private val branch: Int,
) : Function1<Any?, Any?> {
    override fun invoke(x: Any?): Any? = when (branch) {
        0 -> {
            viewModel.guideSubject.onNext(x as ActOperationList)
            Unit
        }
        1 -> {
            // Unlike most branches this one returns the result of getBooksBatch instead of Unit.
            val t = x as List<Int>; viewModel.bookRepository.getBooksBatch(t.toIntArray(), true)
        }
        2 -> {
            // The list is ignored. This only emits when the else branch has already stored a
            // non-null loadTask.
            val t = x as List<*>?; if (viewModel.loadTask != null) viewModel.selectionSubject.onNext(viewModel.loadTask!!)
            Unit
        }
        3 -> viewModel.bookListSubject.onNext(x as Boolean)
        4 -> {
            val t = x as List<Download>
            // Only downloads with at least one downloaded chapter pass. For example, chapter
            // counts [0, 3] emit just the second book's id.
            viewModel.moveSubject.onNext(t.filter { it.downloadedChapterNum > 0 }.map { it.bookId })
        }
        5 -> {
            // folders is cleared first and then refilled. Each graded book becomes a BookShelf
            // with its section id as tId, its cover, badge text, badge colour, book id as a string
            // and name, and zero or empty values everywhere else.
            val t = x as List<ShelfGradeBook>; val t_new = viewModel.folders; val t_new3 = viewModel.books; t_new.clear()
            t.map {
                val tId = it.sectionId; val bookId = it.bookId; val bookName = it.bookName
                val icon = it.bookCover; val tag = it.badgeText; val tagColor = it.badgeColor
                val bookShelf =
                        BookShelf(
                                tId,
                                0,
                                0L,
                                0,
                                0,
                                "",
                                0,
                                icon,
                                tag,
                                tagColor,
                                bookId.toString(),
                                -1,
                                "",
                                0,
                                bookName,
                                "",
                                0f,
                                0f,
                                0,
                                0L,
                                false,
                                bookChecked = false,
                                totalPv = "",
                                sourceTotalPv = 0,
                                bookType = 0
                        )
                ExtendBookShelf(bookShelf, 0, 0, 0, "", 0L, false, false, 0L).apply {
                    readState = it.groupId
                    t_new.add(this)
                }
            }
            // Entries whose tId already appears in books are dropped, and progressSubject fires
            // only if any entry is left.
            if (t_new3.isNotEmpty()) {
                t_new.removeAll { x1 ->
                    t_new3.find { y1 -> x1.bookShelf.tId == y1.bookShelf.tId } != null
                }
            }
            if (t_new.isNotEmpty()) {
                viewModel.progressSubject.onNext(t_new)
            }
            Unit
        }
        6 -> viewModel.refreshSubject.onNext(x as Recommend)
        7 -> {
            // Entries with bookId 0 are folders, and entries with a positive bookId are books,
            // where an empty folderName means the book is not in a folder. folderMap, books and
            // selectedBooks are cleared before they are rebuilt.
            val t =
                    (x as List<ExtendBookShelf>).also { list: List<ExtendBookShelf> ->
                        viewModel.folderMap.clear(); val t1 = viewModel.loadingSubject; val t_new1 = viewModel.folders; viewModel.books.clear(); viewModel.selectedBooks.clear()
                        // Emits true only when the list holds more than 100 real books.
                        viewModel.deleteSubject.onNext(list.filter { it.bookShelf.bookId > 0 }.size > 100)
                        // folders that no longer contain any book
                        val t_new2 = ArrayList<ExtendBookShelf>()
                        // The top-level list keeps folder entries and books outside folders; books
                        // inside a folder appear only as that folder's children.
                        val t_new3 = LinkedHashSet<String>(); val t_new4 = list.filter { (it.bookShelf.bookId > 0 && it.bookShelf.folderName.isEmpty()) || (it.bookShelf.bookId == 0)}.toMutableList().let {
                            val t_new5 = t_new2; val t_new6 = it.filter { y1 -> y1.bookShelf.bookId == 0 }
                            t_new6.map { extendBookShelf ->
                                val folder = extendBookShelf.bookShelf
                                // The folder's child list must be mutable because it is cleared
                                // and refilled in place with the books whose folderName matches.
                                val children = extendBookShelf.list as MutableList<ExtendBookShelf>; val folderName = folder.folderName; t_new3.add(folderName); children.clear()
                                children.addAll(list.filter { it.bookShelf.folderName == folderName && it.bookShelf.bookId != 0 })
                                // folderMap receives a copy of the children, so later changes to
                                // the child list do not affect the map.
                                if (children.isEmpty()) t_new5.add(extendBookShelf) else { viewModel.folderMap.apply { if (get(folderName) == null) put(folderName, ArrayList(children)) else { get(folderName)?.clear(); get(folderName)?.addAll(children) } } }
                                val t_new7 = children.maxByOrNull { y1 -> y1.bookShelf.bookUpdate }
                                // The folder takes the newest bookUpdate and the newest readTime
                                // among its children. A folder without children keeps its old
                                // values.
                                if (t_new7 != null) { extendBookShelf.lastReadTime = t_new7.bookShelf.bookUpdate }
                                val t_new8 = children.maxByOrNull { y1 -> y1.readTime }
                                if (t_new8 != null) { extendBookShelf.pendingReadTime = t_new8.readTime }
                                // A folder is marked updated if any child is updated, and this
                                // step never resets the flag to false.
                                children.forEach { it1 -> if (it1.bookShelf.bookUpdateState){ folder.bookUpdateState = true } }
                            }
                            var t1 = ArrayList<ExtendBookShelf>()
                            // Empty folders are left out. sortType 1 or 2 picks comparator 10 or
                            // 11, and any other value keeps the list order.
                            it.filter { y1 -> !t_new5.contains(y1) }.toMutableList().let { t1.addAll(
                                when (viewModel.sortType) {
                                    1 -> it.sortedWith(ListOrderComparator(10))
                                    2 -> it.sortedWith(ListOrderComparator(11))
                                    else -> it
                                }
                            ) }
                            t1
                        }
                        viewModel.books.addAll(t_new4)
                        // Before the first load, the branch 5 entries whose tId is not already on
                        // the shelf are put ahead of the shelf list. Otherwise the shelf list is
                        // emitted alone.
                        if (t_new1.isNotEmpty() && !viewModel.loaded) {
                            val t_new5 = ArrayList<ExtendBookShelf>()
                            t_new1.removeAll { x1 -> t_new4.find { y1 -> y1.bookShelf.tId == x1.bookShelf.tId } != null }
                            t_new5.addAll(t_new1); t_new5.addAll(t_new4); t1.onNext(t_new5)
                        } else { t1.onNext(t_new4) }
                        // Every folder name seen, including empty folders, is emitted and added to
                        // selectedBooks.
                        viewModel.emptySubject.onNext(t_new3); viewModel.selectedBooks.addAll(t_new3)
                        // Empty folders are deleted from the store by name only after the new list
                        // has been emitted.
                        if (t_new2.isNotEmpty()) { viewModel.store.deleteFolders(t_new2.map { it.bookShelf.folderName }) }
                    }
            Unit
        }
        else -> {
            // The recommendation is stored for branch 2 to re-emit, and null clears it.
            val t = x as Recommend?; viewModel.loadTask = t
            Unit
        }
    }
}
