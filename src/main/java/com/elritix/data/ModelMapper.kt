/*
 * Turns the untyped result of a network call into the shape its caller expects, picking the
 * conversion by the integer `type` fixed at construction. Each call casts its argument to the
 * model that branch expects, so pairing a `type` with the wrong value fails at the cast with a
 * ClassCastException. Results vary by branch: a Boolean, a list, a domain object, or, for type 23,
 * the same model changed in place. Besides `type`, the mapper holds no state, so one instance can
 * be reused for many values. Type 24 copies chapter content as it finds it, so its chapters carry
 * decoded text only if the model has already been through type 23.
 */
package com.elritix.data

import android.support.v4.media.session.AppHelpers
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PersonalTagAndClassListModel
import com.elritix.data.network.model.PersonalizedAllTagModel
import com.elritix.data.network.model.PersonalizedFilterModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.ShareInfoModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.util.ChapterDecoder as ContentCodec
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab
import app.book.entity.BookmarkEntity
import a3.MessageMapper
import app.model.Book2
import app.model.BookClass
import app.model.ChapterPre
import app.model.EndPageBook
import app.model.EndPageChapterContent
import model.ChannelProducts
import app.model.GenreGroup
import app.model.GenreGroupList
import app.model.GenreInfo
import app.model.PaymentChannel
import app.model.PaymentResult
import app.model.PersonalTagAndClass
import app.model.PersonalizedBookItem
import app.model.PersonalizedFilter
import app.model.PersonalizedFilterBook
import app.model.PersonalizedTag
import app.model.PersonalizedTagDataL1
import app.model.PersonalizedTagDataL2
import app.model.PersonalizedTagDataL3
import app.model.RankingBookList
import model.RankingTabList
import app.model.ShareInfo
import java.util.Collections

/**
 * Maps network responses to domain models; [type] selects which mapping [invoke] applies.
 */
class ModelMapper(@JvmField val type: Int) : Function1<Any?, Any?> {

    /**
     * Some branches cast to generic lists, and generics are erased at runtime, so a list with the
     * wrong element type passes the cast and fails only when an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        // Types 0 to 28 each have their own branch; any other value, including a negative one,
        // falls to the last branch.
        return when (type) {
            // Only the Pair's first element is read, as a Number. For example, 100 gives true and
            // 101 gives false; the second element is ignored.
            0 -> ((value as Pair<*, *>).first as Number).toInt() <= 100

            // Each bookmark maps to one entry in the same order, and an empty list gives an empty
            // list.
            1 -> (value as List<BookmarkEntity>).map { MessageMapper.mapper(it) }

            // Returns the Boolean unchanged; any other value fails the cast.
            2 -> value as Boolean

            // Types 3, 4, 8 and 9 all apply this same conversion.
            3 -> ModelMapperHelpers.toMessage(value as MessageModel)

            4 -> ModelMapperHelpers.toMessage(value as MessageModel)

            // Each list item keeps its order. A null cover stays null, and the four preview
            // chapters always map in fixed slots 1 to 4. lastBookId is passed along next to the
            // list.
            5 -> (value as PersonalizedFilterModel).data.let {
                PersonalizedFilter(
                    PersonalizedFilterBook(
                        ArrayList(it.list.map { item ->
                            PersonalizedBookItem(
                                item.bookId, item.bookName, item.cover?.let { cover -> ModelMapperHelpers.toImage(cover) },
                                item.chapterPre4.let { pre ->
                                    ChapterPre(
                                        AppHelpers.toChapterPreItem(pre.chapter1),
                                        AppHelpers.toChapterPreItem(pre.chapter2),
                                        AppHelpers.toChapterPreItem(pre.chapter3),
                                        AppHelpers.toChapterPreItem(pre.chapter4)
                                    )
                                },
                                item.chapter1Content, item.bookStatus, item.subclassName,
                                item.tags, item.intro, item.totalPv, item.sourceTotalPv,
                                item.subclassId
                            )
                        }), it.lastBookId
                    )
                )
            }

            // Only a status of exactly 1 marks a class true; 0, 2 or any other value gives false.
            6 -> (value as PersonalTagAndClassListModel).let {
                PersonalTagAndClass(
                    it.choiceTagList,
                    it.removeTagList,
                    ArrayList<BookClass?>(it.classList.map { item -> BookClass(item.classId, item.className, item.status == 1) })
                )
            }

            // Builds a three-level tag tree in source order. Only the top level is wrapped in an
            // ArrayList; the inner levels stay plain lists.
            7 -> (value as PersonalizedAllTagModel).let {
                PersonalizedTag(
                    it.showType,
                    it.limitChoice,
                    it.limitRemove,
                    ArrayList(it.tags.map { l1 ->
                        PersonalizedTagDataL1(
                            l1.name,
                            l1.children.map { l2 ->
                                PersonalizedTagDataL2(
                                    l2.name,
                                    l2.children.map { l3 ->
                                        PersonalizedTagDataL3(l3.name, l3.status)
                                    }
                                )
                            }
                        )
                    })
                )
            }

            8 -> ModelMapperHelpers.toMessage(value as MessageModel)

            9 -> ModelMapperHelpers.toMessage(value as MessageModel)

            // The four fields are copied across one for one.
            10 -> (value as ShareInfoModel).let {
                ShareInfo(it.title, it.content, it.link, it.img)
            }

            // Inside `with`, `channels`, `products`, `isReview` and `userPrizeNumber` are read
            // from the payment model. Products use the same helper as types 13 and 14.
            11 -> with(value as PaymentChannelsPayListModel) {
                ChannelProducts(
                    channels.map {
                        PaymentChannel(
                            it.badgeColor, it.badgeText, it.channelCode, it.channelId, it.channelName,
                            it.channelScale, it.currencyCode, it.paymentType, it.paymentLogo,
                            it.countryCode, it.opcId
                        )
                    },
                    products.map { AppHelpers.toPurchaseProduct(it) },
                    isReview, userPrizeNumber
                )
            }

            // Types 12 and 15 produce identical results.
            12 -> (value as PaymentResultModel).let {
                PaymentResult(
                    it.code, it.message, AppHelpers.toDialogRecommend(it.data), it.purchaseToken, it.skuId
                )
            }

            // This is the list form of type 14, one product per element in the same order.
            13 -> (value as List<PurchaseProductModel>).map { AppHelpers.toPurchaseProduct(it) }

            14 -> AppHelpers.toPurchaseProduct(value as PurchaseProductModel)

            15 -> (value as PaymentResultModel).let {
                PaymentResult(
                    it.code, it.message, AppHelpers.toDialogRecommend(it.data), it.purchaseToken, it.skuId
                )
            }

            16 -> AppHelpers.toPaymentOrder(value as PaymentOrderModel)

            // Books go into an ArrayList typed as Any; a missing cover stays null.
            17 -> (value as RankingBookListModel).let {
                RankingBookList(
                    it.title,
                    ArrayList<Any>(it.list.map { item ->
                        Book2(
                            item.bookId, item.sectionId, item.name, item.wordCount,
                            item.bookStatus, item.intro, item.category, item.bookCover?.let { cover -> ModelMapperHelpers.toImage(cover) },
                            item.subCategory, item.bookTags, item.shortIntro, item.authorName,
                            item.score, item.totalPv, item.vipBookLabel, item.dataId,
                            item.rankGroupId, item.rankType, item.sourceTotalPv, item.traceId
                        )
                    })
                )
            }

            // Maps a two-level structure: tabs, each holding its own list of selectable rankings.
            18 -> RankingTabList((value as RankingTabListModel).list.map {
                RankingTab(it.iconUrl, it.iconUrlActive, it.list.map { s ->
                    RankingSelect(
                        s.dataType,
                        s.rankId,
                        s.rankTitle,
                        s.iconUrl,
                        s.iconUrlActive,
                        s.rankType
                    )
                }, it.rankTypeId, it.rankTypeTitle, it.rankGroupId, it.rankGroupTitle)
            })

            // Only emptiness is checked: the result is true when `data` has at least one entry.
            19 -> (value as RecommendModel).data.isNotEmpty()

            // Groups and the items inside them keep their order.
            20 -> GenreGroupList((value as NewGenreListModel).groups.map {
                GenreGroup(it.name, it.items.map { item ->
                    GenreInfo(item.id, item.name, item.icon, item.type)
                })
            })

            // Types 21 and 26 apply the same conversion.
            21 -> AppHelpers.toRecommend(value as RecommendModel)

            22 -> AppHelpers.toStoreRecommend(value as StoreRecommendModel)

            // Decodes each chapter's content in place and returns the same model.
            23 -> {
                // The chapters belong to this model, so writing to them changes the caller's
                // object.
                val model = value as EndPageBookModel
                model.chapters.map {
                    // decode takes the book id, the chapter id and the stored content. Its bytes
                    // are read as UTF-8 and passed through format before replacing the chapter's
                    // content.
                    it.content = ContentCodec.format(
                        String(ContentCodec.decode(model.bookId, it.id, it.content), Charsets.UTF_8)
                    )
                }
                // The same instance comes back, so any other holder of this model also sees the
                // decoded text.
                model
            }

            // When there are no chapters, continueChapterId falls back to 0. Tags are split on
            // commas, so "a,b" gives ["a", "b"]. Chapter content is copied unchanged.
            24 -> (value as EndPageBookModel).let {
                // By name: the entity keeps its fields in another order than the model. Reading
                // on continues at the last chapter shown.
                EndPageBook(bookId = it.bookId, wordCount = it.wordCount, label = it.category, status = it.bookStatus,
                    subclassId = it.subclassId, authorName = it.authorName, shortIntro = it.shortIntro, sectionId = it.sectionId,
                    lastChapterId = 0, lastChapterTitle = it.lastChapterTitle, name = it.bookName, bookAddonIcon = "",
                    intro = it.intro, subclassName = it.subCategory, readNumber = it.readCount,
                    cover = it.cover?.let { cover -> ModelMapperHelpers.toImage(cover) },
                    totalRows = it.chapterCount, posId = 0, continueChapterId = it.chapters.lastOrNull()?.id ?: 0,
                    badgeText = it.badgeText, recommendText = it.traceId,
                    chapters = ArrayList<EndPageChapterContent?>(it.chapters.map { chapter ->
                        EndPageChapterContent(chapter.id, chapter.title, chapter.content)
                    }),
                    score = it.score, totalPv = it.totalPv,
                    bookTags = it.tagNames.split(",")
                )
            }

            // Only the ids are kept, in the order of `data`.
            25 -> (value as RecommendModel).data.map { it.id }

            26 -> AppHelpers.toRecommend(value as RecommendModel)

            // One book per model, in the same order.
            27 -> (value as List<BookModel>).map { AppHelpers.toBook(it) }

            // Recommendations named "tj" get their books shuffled.
            28 -> (value as List<StoreRecommendModel>).map {
                // The name must match exactly, including case.
                if (it.name == "tj") {
                    // The books are copied first, so the shuffle never reorders the list held by
                    // the incoming model.
                    val books = it.books.toMutableList()
                    // The order is random on every call, so mapping the same input twice can give
                    // two different orders.
                    Collections.shuffle(books)
                    // copy builds a new model with the shuffled books, and the original model is
                    // left as it was.
                    AppHelpers.toStoreRecommend(it.copy(books = books))
                } else {
                    // Every other recommendation keeps its books in their given order.
                    AppHelpers.toStoreRecommend(it)
                }
            }

            else -> AppHelpers.toSubRecommend(value as SubRecommendModel)
        }
    }
}
