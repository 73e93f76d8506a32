/*
 * Converts a BookSetPurchaseInfoModel into BookSetPurchaseInfo: id, status, price and count are
 * copied, and each entry of details becomes one BookSetDetail, keeping list order.
 */
package com.elritix.data.bookset

import a3.MessageMapper
import com.elritix.data.bookset.network.model.BookSetPurchaseInfoModel
import bookset.BookSetDetail
import bookset.BookSetPurchaseInfo

internal object BookSetPurchaseInfoMapper :
    (BookSetPurchaseInfoModel) -> BookSetPurchaseInfo {


    /**
     * Only cover is transformed: a non-null cover goes through MessageMapper.mapImage and a null
     * one stays null. Every other detail field is passed through as is, and arguments are
     * positional, so reordering BookSetDetail's constructor parameters would shift values between
     * same-typed fields.
     */
    override fun invoke(
        it: BookSetPurchaseInfoModel
    ): BookSetPurchaseInfo = BookSetPurchaseInfo(
        it.id,
        it.status,
        it.details.map { model ->
            BookSetDetail(
                model.bookId,
                model.cover?.let { cover -> MessageMapper.mapImage(cover) },
                model.bookName,
                model.authorName,
                model.intro,
                model.label,
                model.category,
                model.subcategory,
                model.bookStatus,
                model.wordCount,
                model.chapterCount,
                model.lastChapterId,
                model.lastChapterTitle,
                model.updateTime,
                model.score,
                model.readCount,
                model.voteCount,
                model.tags,
                model.section,
                model.badge
            )
        },
        it.price,
        it.count
    )
}
