/*
 * Builds the suggestion list for a typed book name. The name itself is put first as a placeholder
 * SearchBook, repeated bookNames are dropped, and the list is sent to bookNameSubject paired with
 * the name.
 */
package com.fentalix.app.ui.search.result

import app.search2.SearchBook

class SearchByNameResultConsumer(
    private val viewModel: SearchViewModel,
    private val bookName: String
) : (List<SearchBook>) -> Unit {
    override fun invoke(books: List<SearchBook>) {
        books.toMutableList().apply {
            // 把输入的书名放在最前面
            add(0,SearchBook(0,0,bookName,"","","","","",0,0,"","",null,0f,"0",0))
        }.let { list ->
            val objects = HashSet<String>()
            val results = ArrayList<SearchBook>()
            // HashSet.add returns false for a name already seen, so only the first book with each
            // name is kept, and the placeholder at index 0 is always kept.
            list.forEach {
                if (objects.add(it.bookName)) results.add(it)
            }
            return@let results
        }.filterIndexed { index, sameAuthorBook ->
            index == 0 || sameAuthorBook.bookName != bookName
        }.toMutableList().let { list ->
            if (list.size > 5) list.p()
            viewModel.bookNameSubject.onNext(bookName to list)
            return
        }
    }
}
