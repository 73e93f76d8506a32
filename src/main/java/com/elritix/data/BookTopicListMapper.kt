/*
 * Builds a BookTopicList from a BookTopicListModel: an optional header topic goes through
 * ActOperationMapper.toBookTopic, and each listed entry becomes a TopicBook with its fields copied
 * in order.
 */
package com.elritix.data

import com.elritix.data.network.model.BookTopicListModel
import model.BookTopicList
import model.TopicBook
import mapping.ActOperationMapper
import a3.MessageMapper

object BookTopicListMapper : (BookTopicListModel) -> BookTopicList {
    override fun invoke(it: BookTopicListModel): BookTopicList {
        // A null a value gives a null topic rather than a failure; likewise a null o value on an
        // entry gives a null cover instead of calling MessageMapper.toCoverImage.
        return BookTopicList(it.a?.let { ActOperationMapper.toBookTopic(it) }, it.b.map {
            TopicBook(
                it.a,
                it.b,
                it.c,
                it.d,
                it.e,
                it.f,
                it.g,
                it.h,
                it.i,
                it.j,
                it.k,
                it.l,
                it.m,
                it.n,
                it.o?.let { MessageMapper.toCoverImage(it) },
                it.p,
                it.q,
                it.r
            )
        })
    }
}
