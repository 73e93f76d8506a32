/*
 * Converts network models and stored user entities into the app's own model objects, using one
 * conversion chosen by the integer kind fixed when the mapper is built. A caller uses an instance
 * as a one-argument function. invoke casts the untyped argument to the type that kind expects and
 * returns the converted value. Many of these conversions are handed to AppHelpers,
 * ModelMapperHelpers, MessageMapper or AppGlobalHelpers. Several kinds share one conversion, and
 * every kind outside 0 to 28 reaches the user-action dialog conversion.
 */
package com.elritix.data

import android.support.v4.media.session.AppHelpers
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import com.facebook.appevents.internal.AppGlobalHelpers
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.AppConfigModel
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.DailyRewardsModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.GiftPackItemModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UpdateBookListModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VipDailyRewardsModel
import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import app.book.entity.UserEntity
import a3.MessageMapper
import app.model.AccountList
import app.model.AppConfig
import app.model.AppVersionNew
import app.model.BindAccount
import app.model.AppConfig2 as Config
import app.model.DLMessageData
import app.model.DailyRewards
import app.model.DeepLinkMessage
import app.model.DiscoverChannel
import app.model.DiscoverChannelList
import app.model.DramaConfig
import model.FeedDetail
import model.FeedDetailReply
import app.model.ForceAdConfig
import app.model.GiftPackItem
import app.model.MessageTypeList
import app.model.MonTicket
import app.model.MotionMenu
import app.model.PersonalizedConfig
import app.model.ReaderConfig
import app.model.UpdateBookList
import app.model.UserBadge
import app.model.VipDailyRewards
import app.model.Wz4Config
import app.model.ExchangeConfig
import useraction.ActionDataCache
import useraction.UserActionPop

/**
 * kind is exposed to Java as a plain field through JvmField. It is the mapper's only state and
 * never changes, so one instance always applies the same conversion.
 */
class ModelMapper3(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * The argument must already have the type the chosen branch casts to. Otherwise the cast fails
     * before any mapping runs.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast checks only that p1 is a List, because element types are erased. A
                // wrong element type fails only when map reaches that element. The output keeps
                // the input's order and size, and an empty list gives an empty list.
                p1 as List<StoreRecommendModel>
                p1.map { storeRecommendModel ->
                    // Recommendations named "tj" show their books in random order
                    if (storeRecommendModel.name == "tj") {
                        // copy replaces only books, and shuffled returns a new list. The caller's
                        // model keeps its order, and each call can produce a different order.
                        AppHelpers.toStoreRecommend(storeRecommendModel.copy(books = storeRecommendModel.books.shuffled()))
                    } else {
                        AppHelpers.toStoreRecommend(storeRecommendModel)
                    }
                }
            }

            1 -> {
                p1 as UpdateBookListModel
                // The converted books go into a fresh ArrayList, so the result does not share
                // p1.list.
                UpdateBookList(p1.title, ArrayList<Any>(p1.list.map { AppHelpers.toBook(it) }))
            }

            2 -> {
                p1 as StoreRecommendModel
                // Kinds 2 and 4 apply the same single-recommendation conversion that kind 0 uses
                // for each element, but without the shuffle.
                AppHelpers.toStoreRecommend(p1)
            }

            3 -> {
                p1 as DiscoverChannelListModel
                // Only channelId and name are copied into each DiscoverChannel, in list order.
                DiscoverChannelList(p1.list.map { discoverChannelModel -> DiscoverChannel(channelId = discoverChannelModel.channelId, name = discoverChannelModel.name) })
            }

            4 -> {
                p1 as StoreRecommendModel
                AppHelpers.toStoreRecommend(p1)
            }

            5 -> {
                p1 as SubRecommendModel
                AppHelpers.toSubRecommend(p1)
            }

            6 -> {
                p1 as MessageModel
                // Kinds 6, 15, 16, 19 and 20 all pass a MessageModel through this same toMessage
                // call.
                ModelMapperHelpers.toMessage(p1)
            }

            7 -> {
                p1 as AppConfigModel
                // cfg and its pr2 block are read directly. Each nested block is rebuilt one to one
                // as its app config type, and forceAd becomes a list of ForceAdConfig in the same
                // order.
                val config = p1.cfg
                val personalized = config.pr2
                AppConfig(
                    Config(
                        PersonalizedConfig(personalized.uiType, personalized.updateTip),
                        config.guessYouLikeType,
                        config.autoTurnPageNum,
                        config.forceAd.map { forceAdModel -> ForceAdConfig(forceAdModel.readMin, forceAdModel.duration, forceAdModel.probability) },
                        config.adsMove,
                        config.hotOpenAppAdDelay,
                        config.homeForYouSwitch,
                        ReaderConfig(config.readerConfig.readingIdleTimeout),
                        Wz4Config(ExchangeConfig(config.wz4.exchangeBadge.show)),
                        DramaConfig(config.dramaConfig.showDrama)
                    )
                )
            }

            8 -> {
                p1 as ActOperationModel
                AppHelpers.toActOperation(p1)
            }

            9 -> {
                p1 as AppVersionNewModel
                // Values are passed by position, so their order must match the AppVersionNew
                // constructor. Swapping two values of the same type would still compile but store
                // them in the wrong fields.
                AppVersionNew(p1.content, p1.downloadUrl, p1.forcedUpdate, p1.siteName, p1.title, p1.updateVersion, p1.version, p1.versionCode, p1.abTest)
            }

            10 -> {
                p1 as List<UserEntity>
                // Each entity goes through the same MessageMapper.toUser that kind 17 applies to a
                // single entity.
                p1.map { MessageMapper.toUser(it) }
            }

            11 -> {
                p1 as BindAccountModel
                // Each account keeps only nick and site.
                BindAccount(p1.accounts.map { accountListModel -> AccountList(nick = accountListModel.nick, site = accountListModel.site) })
            }

            12 -> {
                p1 as UserModel
                AppHelpers.toUser(p1)
            }

            13 -> {
                p1 as List<UserFeedModel>
                // The feedback list screen shows FeedItem rows (ActionDispatcher 9, UserFeedBackAdapter).
                p1.map { app.model.FeedItem(it.feedId, "", "", it.feedContent, it.feedTime, it.feedTimeSeconds, it.feedClass, "", it.feedImages, it.status, false) }
            }

            14 -> {
                p1 as List<MotionMenuModel>
                p1.map { MotionMenu(deepLink = it.deepLink, icon = it.icon, menuId = it.menuId, title = it.title, position = it.position, showType = it.showType, showValue = it.showValue, showColor = it.showColor) }
            }

            15 -> {
                p1 as MessageModel
                ModelMapperHelpers.toMessage(p1)
            }

            16 -> {
                p1 as MessageModel
                ModelMapperHelpers.toMessage(p1)
            }

            17 -> {
                p1 as UserEntity
                MessageMapper.toUser(p1)
            }

            18 -> {
                p1 as List<FeedDetailModel>
                // Each detail yields one ListingPair, with the admin reply first and the user feed
                // second.
                p1.map { feedDetailModel ->
                    val reply = feedDetailModel.reply
                    // A missing reply or feed stays null in the ListingPair and is never replaced
                    // by an empty value.
                    app.model.ListingPair(
                        if (reply != null) app.model.AdminReply(reply.admName, reply.admContent, reply.admCtime, reply.replyTimeSeconds, reply.replyImages) else null,
                        feedDetailModel.userFeed?.let { app.model.FeedItem(it.feedId, "", "", it.feedContent, it.feedTime, it.feedTimeSeconds, it.feedClass, "", it.feedImages, it.status, false) }
                    )
                }
            }

            19 -> {
                p1 as MessageModel
                ModelMapperHelpers.toMessage(p1)
            }

            20 -> {
                p1 as MessageModel
                ModelMapperHelpers.toMessage(p1)
            }

            21 -> {
                p1 as UserBadgeModel
                // The seven badge slots are mapped independently. A null slot stays null and a
                // present one goes through toBadgeItem, so a model with only pay set gives a
                // UserBadge with six nulls.
                UserBadge(
                    p1.pay?.let { AppHelpers.toBadgeItem(it) },
                    p1.feedback?.let { AppHelpers.toBadgeItem(it) },
                    p1.taskDaily?.let { AppHelpers.toBadgeItem(it) },
                    p1.message?.let { AppHelpers.toBadgeItem(it) },
                    p1.eventCenter?.let { AppHelpers.toBadgeItem(it) },
                    p1.prizeCenter?.let { AppHelpers.toBadgeItem(it) },
                    p1.userPremium?.let { AppHelpers.toBadgeItem(it) }
                )
            }

            22 -> {
                p1 as List<GiftPackItemModel>
                p1.map { GiftPackItem(it.id, it.name, it.type, it.amount, it.status) }
            }

            23 -> {
                p1 as MonTicketModel
                MonTicket(p1.monthTicketNumber)
            }

            24 -> {
                p1 as UserVipOwnerModel
                AppHelpers.toUserVipOwner(p1)
            }

            25 -> {
                p1 as DLMessageDataModel
                DLMessageData(
                    p1.typeList.map { MessageTypeList(it.id, it.title, it.show, it.unreadNum, 0) },
                    p1.list.map { DeepLinkMessage(it.id, it.title, it.content, it.deepLink, it.image, it.dataType, it.dataId, it.readStatus, it.createTime, it.endTime, it.book?.let { book -> AppHelpers.toBook(book) }, it.allMessageId) }
                )
            }

            26 -> {
                p1 as VipDailyRewardsModel
                VipDailyRewards(p1.reward, p1.premiumName, p1.hasReceived, p1.desc)
            }

            27 -> {
                p1 as DailyRewardsModel
                DailyRewards(p1.reward, p1.premiumName)
            }

            28 -> {
                p1 as UserVipOwnerModel
                // Kinds 24 and 28 share this conversion.
                AppHelpers.toUserVipOwner(p1)
            }

            else -> {
                // Any kind not matched above lands here, including negatives and values above 28.
                // A wrong kind therefore shows up as a cast failure on UserActionDialogDataModel.
                p1 as UserActionDialogDataModel
                // Both map levels are copied into LinkedHashMaps, which keep the key order of
                // p1.data and of each pop's actions. runtime is copied unchanged.
                ActionDataCache(p1.id, LinkedHashMap(p1.data.mapValues { (_, pop) -> UserActionPop(pop.runtime, LinkedHashMap(pop.actions.mapValues { (_, detail) -> AppGlobalHelpers.toPopActionDetails(detail) })) }))
            }
        }
    }
}
