/*
 * Converts network response models and local book entities into the app's own model objects, with
 * the conversion chosen by the integer given at construction. ModelMapper2 implements Function1,
 * so one instance can be passed wherever a one-argument function from an untyped value is
 * expected. Each call casts its input to the class its kind expects, then either builds the app
 * model field by field or hands off to a conversion extension. Several kinds share the same
 * conversion, and any number outside 0 to 28 falls through to the score mapping. An input of the
 * wrong class, or null, fails with ClassCastException at the cast.
 */
package com.elritix.data

import android.support.v4.media.session.B
import android.support.v4.media.session.D
import android.support.v4.media.session.E
import android.support.v4.media.session.H
import android.support.v4.media.session.O
import android.support.v4.media.session.R
import android.support.v4.media.session.y
import android.support.v4.media.session.z
import com.facebook.appevents.cloudbridge.w
import com.facebook.appevents.cloudbridge.x
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.PointWallListModel
import com.elritix.data.network.model.ReaderWelfareCenterModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.ScoreModel
import com.elritix.data.network.model.WelfareSignModel
import app.book.entity.ExtendBookEntity
import entitymapper.toBook
import app.model.ActAllList
import app.model.ActivityEvent
import app.model.BookAndExtension
import app.model.BookExtension
import app.model.FanRanksList
import app.model.LinkBanner
import app.model.Mission
import app.model.PointWall
import model.PointWallList
import model.PointWallPosition
import app.model.ReaderWelfare
import app.model.ReaderWelfareCenter
import app.model.RecentCollect
import app.model.RewardTopThree
import app.model.RewardTopThreeItem
import app.model.ScoreDetail
import app.model.ShelfRecentCollectBook
import app.model.UserScoreInfo
import app.model.WelfareSign
import app.model.WelfareSignItem

/**
 * The kind is fixed for the instance and picks the branch on every call, so a given instance must
 * always be fed the same input class.
 */
class ModelMapper2(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * The return type is narrowed to non-null Any because every branch ends in a return with a
     * constructed or converted value.
     */
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 only checks that the input is an AuthModel and ignores its content, so
                // any AuthModel yields true.
                o as AuthModel
                return true
            }
            // Kinds 1, 3, 5, 7, 8, 11, 18 and 19 all run this same MessageModel conversion, so
            // these numbers differ only in which caller uses them.
            1 -> {
                val m = o as MessageModel
                return m.x()
            }
            2 -> {
                val model = o as AuthModel
                // Kind 2 converts only the nested user of the auth response, so the rest of the
                // AuthModel is dropped.
                return model.user.O()
            }
            3 -> {
                val m = o as MessageModel
                return m.x()
            }
            4 -> {
                val model = o as WelfareSignModel
                // Kind 4 copies each sign entry in list order; the last two WelfareSignItem
                // arguments are fixed at false and 0 for every item rather than read from the
                // response.
                return WelfareSign(
                    model.welfareSignList.map {
                        WelfareSignItem(
                            it.signedDay,
                            it.premium,
                            it.finalPremium,
                            it.status,
                            it.iconUrl,
                            it.inActivity,
                            it.date,
                            false,
                            0
                        )
                    },
                    model.bgCover,
                    model.todayPremium,
                    model.tomorrowPremium,
                    model.todayDate
                )
            }
            5 -> {
                val m = o as MessageModel
                return m.x()
            }
            6 -> {
                val model = o as ActAllListModel
                // Kind 6 copies the mapped events into a new ArrayList; isNeedLogin becomes true
                // only when it equals 1, so 1 gives true while 0 or 2 give false.
                return ActAllList(
                    ArrayList(model.list.map {
                        ActivityEvent(
                            it.eventId,
                            it.eventName,
                            it.eventDesc,
                            it.activeTime,
                            it.expiryTime,
                            it.eventStatus,
                            it.fireStatus,
                            it.url,
                            it.isNeedLogin == 1,
                            it.image
                        )
                    }),
                    model.nextId
                )
            }
            7 -> {
                val m = o as MessageModel
                return m.x()
            }
            8 -> {
                val m = o as MessageModel
                return m.x()
            }
            9 -> {
                val model = o as DialogRecommendModel
                // Kind 9 delegates the whole dialog recommendation to a conversion extension and
                // returns its result unchanged.
                return model.y()
            }
            10 -> {
                val model = o as ReaderWelfareCenterModel
                // Kind 10 maps three popup settings positionally in this fixed order: welfare
                // center, similar-book popup, then ads tips popup, so swapping lines would swap
                // meanings.
                return ReaderWelfareCenter(
                    ReaderWelfare(
                        model.welfareCenter.deepLink,
                        model.welfareCenter.isOpen
                    ),
                    ReaderWelfare(
                        model.similarBookPupop.deepLink,
                        model.similarBookPupop.isOpen
                    ),
                    ReaderWelfare(
                        model.adsTipsPopup.deepLink,
                        model.adsTipsPopup.isOpen
                    )
                )
            }
            11 -> {
                val m = o as MessageModel
                return m.x()
            }
            12 -> {
                val model = o as PointWallListModel
                // Kind 12 maps two levels, keeping both the position order and each position's
                // point wall order; an empty position list gives a PointWallList with an empty
                // list.
                return PointWallList(
                    model.positionList.map { pos ->
                        PointWallPosition(
                            pos.pointWalls.map { point ->
                                PointWall(
                                    point.id,
                                    point.name,
                                    point.icon,
                                    point.type,
                                    point.link
                                )
                            },
                            pos.position
                        )
                    }
                )
            }
            13 -> {
                val model = o as ActOperationListModel
                // Kind 13 delegates to a conversion extension on the operation list model.
                return model.z()
            }
            14 -> {
                val model = o as BenefitsModel
                // Kind 14 converts the three task lists with the same per-item conversion; a null
                // banner stays null through the safe call instead of producing an empty
                // LinkBanner.
                return Mission(
                    model.welfareList.map { it.B() },
                    model.onceList.map { it.B() },
                    model.reuseList.map { it.B() },
                    model.banner?.let {
                        LinkBanner(
                            it.url,
                            it.image,
                            it.floatImage
                        )
                    }
                )
            }
            15 -> {
                // Kinds 15 and 16 run the same chapter detail conversion.
                val model = o as ChapterDetailNewModel
                return model.H()
            }
            16 -> {
                val model = o as ChapterDetailNewModel
                return model.H()
            }
            17 -> {
                // Kind 17 delegates to a conversion extension on the subscription model.
                val model = o as BookSubscriptionModel
                return model.E()
            }
            18 -> {
                val m = o as MessageModel
                return m.x()
            }
            19 -> {
                val m = o as MessageModel
                return m.x()
            }
            20 -> {
                val model = o as RewardTopThreeModel
                model.toString()
                // Named arguments tie each count to its matching RewardTopThree field; the list
                // keeps the order of the response.
                return RewardTopThree(
                    rewardNum = model.rewardNum,
                    fuzzyRewardNum = model.fuzzyRewardNum,
                    list = model.list.map {
                        RewardTopThreeItem(
                            it.num,
                            it.userId,
                            it.avatarUrl,
                            it.name
                        )
                    }
                )
            }
            21 -> {
                @Suppress("UNCHECKED_CAST") val list = o as List<BookModel>
                // Kind 21 returns only the book ids, in input order and with duplicates kept; an
                // empty list gives an empty list.
                return list.map { it.id }
            }
            22 -> {
                val model = o as ChapterDetailNewModel
                // Kinds 22 and 23 convert the nested chapter and then overwrite price and
                // actualUnlock from the outer model, because also runs after R() returns;
                // actualUnlock 1 gives true, any other value false.
                return model.chapter.R().also {
                    it.price = model.price
                    it.actualUnlock = model.actualUnlock == 1
                }
            }
            23 -> {
                val model = o as ChapterDetailNewModel
                return model.chapter.R().also {
                    it.price = model.price
                    it.actualUnlock = model.actualUnlock == 1
                }
            }
            24 -> {
                val model = o as ChapterDetailModel
                // Kind 24 delegates to a conversion extension on the older chapter detail model.
                return model.R()
            }
            25 -> {
                val model = o as RecentCollectModel
                // Kind 25 copies the collection header fields and a new ArrayList of books; a null
                // cover skips w() and passes null on.
                return RecentCollect(
                    id = model.id,
                    name = model.name,
                    title = model.title,
                    data = ArrayList(model.data.map {
                        ShelfRecentCollectBook(
                            it.id,
                            it.sectionId,
                            it.userId,
                            it.name,
                            it.tags,
                            it.status,
                            it.className,
                            it.subclassName,
                            it.cover?.w(),
                            it.score,
                            it.bookTag,
                            it.vipBookLabel,
                            it.totalPv,
                            it.traceId,
                            it.bookTagTextColor,
                            it.bookTagBgColor,
                            it.bookChapters
                        )
                    })
                )
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val list = (o as List<ExtendBookEntity>)
                // Kind 26 builds every pair first and then drops those whose chapterId is 0, so
                // entities with chapterIds 5, 0 and 12 yield two results; bookType is passed by
                // name here.
                return list.map {
                    BookAndExtension(
                        it.book.toBook(),
                        BookExtension(
                            it.book.bookId,
                            it.chapterId,
                            it.chapterPosition,
                            it.indexPosition,
                            it.chapterTitle,
                            it.readTime,
                            it.favorite,
                            it.autoSubscribe,
                            it.uid,
                            it.isGive == 1,
                            it.badgeText,
                            it.badgeColor,
                            bookType = it.bookType
                        )
                    )
                }.filter { it.extension.chapterId != 0 }
            }
            27 -> {
                val extendEntity = o as ExtendBookEntity
                // Kind 27 maps one entity with no chapterId filter, so chapterId 0 is still
                // returned; bookType is omitted, so BookExtension's default for that parameter
                // applies.
                return BookAndExtension(
                    extendEntity.book.toBook(),
                    BookExtension(
                        extendEntity.book.bookId,
                        extendEntity.chapterId,
                        extendEntity.chapterPosition,
                        extendEntity.indexPosition,
                        extendEntity.chapterTitle,
                        extendEntity.readTime,
                        extendEntity.favorite,
                        extendEntity.autoSubscribe,
                        extendEntity.uid,
                        extendEntity.isGive == 1,
                        extendEntity.badgeText,
                        extendEntity.badgeColor
                    )
                )
            }
            28 -> {
                val model = o as FanRanksListModel
                // Kind 28 converts each fan rank entry and copies them into a new ArrayList,
                // keeping the reward counts as given.
                return FanRanksList(
                    rewardNum = model.rewardNum,
                    fuzzyRewardNum = model.fuzzyRewardNum,
                    list = ArrayList(model.list.map { it.D() })
                )
            }
            else -> {
                // Any kind not matched above, including negative numbers, lands here and treats
                // the input as a ScoreModel, nesting its three score parts into ScoreDetail.
                val scoreModel = o as ScoreModel
                return UserScoreInfo(
                    scoreModel.isShow,
                    scoreModel.level,
                    scoreModel.points,
                    ScoreDetail(
                        scoreModel.scoreInfo.translationQuality,
                        scoreModel.scoreInfo.storyDevelopment,
                        scoreModel.scoreInfo.storyTheme
                    )
                )
            }
        }
    }

}
