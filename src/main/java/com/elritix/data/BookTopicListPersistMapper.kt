/*
 * Returns the BookTopicList unchanged after one bookDao.updateTopicBook call per entry for the
 * current user; an empty list writes nothing.
 */
package com.elritix.data

import model.BookTopicList

class BookTopicListPersistMapper(private val repository: RecommendDataRepository) :
    (BookTopicList) -> BookTopicList {
    override fun invoke(it: BookTopicList): BookTopicList {
        it.b.forEach {
            repository.coreStore.apply {
                bookDao.updateTopicBook(userId(), it.c)
            }
        }
        return it
    }
}
