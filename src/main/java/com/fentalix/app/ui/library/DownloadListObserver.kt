package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

import app.model.Download

internal class DownloadListObserver(
    private val viewModel: LibraryViewModel
) : Function1<List<Download>, Unit> {
    override fun invoke(list: List<Download>) {
        // Keeps only books with downloaded chapters; an empty input emits an empty list.
        viewModel.downloadIdsSubject.onNext(list
            .filter { it.downloadedChapterNum > 0 }.map { it.bookId })
    }
}
