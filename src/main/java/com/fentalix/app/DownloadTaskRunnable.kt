package com.fentalix.app

import app.book.entity.DownloadEntity
import app.book.entity.ImageEntity
import app.bookdetail2.BookDetailViewModel
import androidx.work.impl.model.TableInsertAdapter
import io.reactivex.functions.Action

/**
 * Queues the chapter download again for a book that already has a download record (the view
 * model's navigator): the record is stored anew, as LibraryBookTaskRunnable stores a first one,
 * with [size] chapters picked. The download screen passes kind 1, the only kind there is.
 */
class DownloadTaskRunnable(val viewModel: BookDetailViewModel, val size: Int, val kind: Int) : Action {
    override fun run() {
        val download = viewModel.navigator ?: return
        val entity = DownloadEntity(
            download.userId, download.bookId, download.bookName, download.subClassName,
            download.cover?.let { ImageEntity(it.vert, it.horz) }, 1, download.downloadedChapterNum,
            download.chapterId, System.currentTimeMillis(), size
        )
        // TableInsertAdapter kind 12 is the download table's insert-or-replace.
        viewModel.repository.store.local.database.progressDao().assignPositionSync { TableInsertAdapter(12).insert(it, entity) }
    }
}
