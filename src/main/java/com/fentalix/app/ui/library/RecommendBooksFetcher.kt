/*
 * Sends a list of book ids to addToBookshelf as an int array with flag true, returning the
 * repository's single.
 */
package com.fentalix.app.ui.library

import io.reactivex.SingleSource

import kotlin.jvm.functions.Function1

class RecommendBooksFetcher(
    private val viewModel: LibraryViewModel
) : Function1<List<Int>, SingleSource<out List<Int>>> {
    override fun invoke(it: List<Int>): SingleSource<out List<Int>> {
        return viewModel.bookRepository.addToBookshelf(it.toIntArray(), true)
    }
}
