package com.fentalix.app.ui.library

import kotlin.Unit
import kotlin.jvm.functions.Function1

import mc.DownloadBook

internal class DownloadListObserver(
    private val viewModel: LibraryViewModel
) : Function1<List<DownloadBook>, Unit> {
    override fun invoke(list: List<DownloadBook>) {
        // Keeps only books with a positive downloadCount; an empty input emits an empty list.
        viewModel.downloadIdsSubject.onNext(list
            .filter { it.downloadCount > 0 }.map { it.bookId })
    }
}
