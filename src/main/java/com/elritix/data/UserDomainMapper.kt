package com.elritix.data

import a3.MessageMapper
import android.support.v4.media.session.AppHelpers
import app.book.entity.UserEntity
import app.model.DLMessageData
import app.model.DeepLinkMessage
import app.model.GiftPackItem
import app.model.Message2
import app.model.MessageTypeList
import app.model.MonTicket
import app.model.User
import app.model.UserBadge
import app.model.UserVipOwner
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.GiftPackItemModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.facebook.appevents.cloudbridge.ModelMapperHelpers
import model.FeedDetail
import model.FeedDetailReply
import model.UserFeed

/** The signed-in user as the server sends it. */
internal fun UserModel.toDomain(): User = AppHelpers.toUser(this)

/** A stored user row. */
internal fun UserEntity.toDomain(): User = MessageMapper.toUser(this)

/** The user's VIP membership. */
internal fun UserVipOwnerModel.toDomain(): UserVipOwner = AppHelpers.toUserVipOwner(this)

/** The user's monthly tickets. */
internal fun MonTicketModel.toDomain(): MonTicket = MonTicket(monthTicketNumber)

/** A server reply ({code, desc}). */
internal fun MessageModel.toDomain(): Message2 = ModelMapperHelpers.toMessage(this)

/** One feedback post of the user. */
internal fun UserFeedModel.toDomain(): UserFeed =
    UserFeed(feedId, parentId, feedContent, feedClass, feedImages, feedTime, feedTimeSeconds, status)

/** One step of a feedback thread. */
internal fun FeedDetailModel.toDomain(): FeedDetail = FeedDetail(
    reply?.let { FeedDetailReply(it.admName, it.admContent, it.admCtime, it.replyTimeSeconds, it.replyImages) },
    userFeed?.toDomain()
)

/** The red dots of the "me" tab. */
internal fun UserBadgeModel.toDomain(): UserBadge = UserBadge(
    pay?.let { AppHelpers.toBadgeItem(it) }, feedback?.let { AppHelpers.toBadgeItem(it) }, taskDaily?.let { AppHelpers.toBadgeItem(it) }, message?.let { AppHelpers.toBadgeItem(it) },
    eventCenter?.let { AppHelpers.toBadgeItem(it) }, prizeCenter?.let { AppHelpers.toBadgeItem(it) }, userPremium?.let { AppHelpers.toBadgeItem(it) }
)

/** The message center's tabs and a page of its messages. */
internal fun DLMessageDataModel.toDomain(): DLMessageData = DLMessageData(
    typeList.map { MessageTypeList(it.id, it.title, it.show, it.unreadNum, 0) },
    list.map {
        DeepLinkMessage(
            it.id, it.title, it.content, it.deepLink, it.image, it.dataType, it.dataId, it.readStatus, it.createTime,
            it.endTime, it.book?.let { book -> AppHelpers.toBook(book) }, it.allMessageId
        )
    }
)

/** A gift pack item, as ModelMapper3 builds it. */
internal fun GiftPackItemModel.toDomain(): GiftPackItem = GiftPackItem(id, name, type, amount, status)
