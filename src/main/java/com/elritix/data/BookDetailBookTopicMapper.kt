/*
 * Maps each BookTopicModel to a BookTopic through ActOperationMapper.toBookTopic, keeping list
 * order; an empty list yields an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import model.BookTopic
import mapping.ActOperationMapper

object BookDetailBookTopicMapper : (List<BookTopicModel>) -> List<BookTopic> {
    override fun invoke(it: List<BookTopicModel>): List<BookTopic> =
        it.map { ActOperationMapper.toBookTopic(it) }
}
