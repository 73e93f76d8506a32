/*
 * Declares the signed-in user's calls. One-time reads and message actions return Single.
 * uploadAvatar, bindBook, bindDevice and changeUsername return Completable, which reports only
 * completion or failure. listUserHistory and rxUser return Flowable streams, and updateUserSection
 * returns nothing.
 */
package repository

import app.model.BindAccount
import app.model.DLMessageData
import app.model.GiftPackItem
import app.model.Message2
import app.model.User
import app.model.UserBadge
import app.model.UserVipOwner
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import model.ApiError
import model.FeedDetail
import model.UserFeed
import java.io.File

/** The signed-in user: profile, VIP, messages, feedback, bound accounts and devices. */
interface UserRepository {
    fun loadUser(): Single<User>

    fun getUserInfo(): Single<User>

    fun listUserHistory(): Flowable<List<User>>

    /**
     * Returns Unit, so the caller gets no signal of completion or failure.
     */
    fun updateUserSection(section: Int)

    fun refreshUserVIPDetailInfo(): Single<UserVipOwner>

    fun uploadAvatar(file: File): Completable

    /**
     * idArr carries several message ids in one call; the reply is an ApiError, as for the other
     * message actions.
     */
    fun batchReadDLMessageList(idArr: IntArray): Single<ApiError>

    fun getUserFeedList(page: Int): Single<List<UserFeed>>

    fun getFeedDetailList(feedId: Int): Single<List<FeedDetail>>

    /**
     * The images are passed as raw byte arrays in an ArrayList, alongside the text, in the same
     * call.
     */
    fun postFeed(content: String, bookId: Int, authorId: Int, platform: String, images: ArrayList<ByteArray>): Single<Message2>

    fun rxUser(): Flowable<User>

    fun getUserBadgeV3(): Single<UserBadge>

    fun bindBook(token: String, snsPlatform: String): Completable

    fun bindDevice(deviceId: String): Completable

    fun dlMessageList(type: Int, page: Int): Single<DLMessageData>

    fun allReadDLMessageList(type: Int): Single<ApiError>

    fun batchDeleteDLMessageList(idArr: IntArray): Single<ApiError>

    fun changeUsername(nick: String): Completable

    fun bindAccount(): Single<BindAccount>

    fun getGiftPackList(): Single<List<GiftPackItem>>
}
