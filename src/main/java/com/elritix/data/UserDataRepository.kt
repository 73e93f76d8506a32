/*
 * Implements the user repository on top of a CoreStore that bundles the remote API, a local
 * database and a cache. Most methods call the remote API, pass the response through the shared
 * single or completable exception transformer, save the raw network model as a side effect in
 * doOnSuccess, and map the result to a domain type. Observation methods read the database DAO or a
 * KeyedStreams stream whose supplier reads the cache. Where doOnSuccess sits before the
 * transformer, the raw response is saved before transformation; where it sits after, the save sees
 * only what passes the transformer.
 */
package com.elritix.data

import com.tencent.mmkv.MMKV
import app.network.rx.KeyedStreams
import com.elritix.common.transform.CompletableExceptionTransformer
import com.elritix.common.transform.SingleExceptionTransformer
import com.elritix.data.network.model.BindAccountModelJsonAdapter
import com.elritix.data.network.request.DLBatchMessageModel
import a3.MessageMapper as MessageConverter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import app.model.AccountList
import model.ApiError
import app.model.BindAccount
import model.FeedDetail
import model.UserFeed
import app.model.UserVipOwner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.UserRepository

class UserDataRepository(val dataSource: CoreStore) : UserRepository {

    /**
     * 30 minutes, which is 1,800,000 milliseconds.
     */
    val longCacheMillis = TimeUnit.MINUTES.toMillis(30)
    /**
     * 30 seconds, which is 30,000 milliseconds.
     */
    val shortCacheMillis = TimeUnit.SECONDS.toMillis(30)

    /**
     * The loading logic lives in LoadUserOnSubscribe, which gets this repository; subscription
     * work runs on the IO scheduler.
     */
    override fun loadUser() = Single.create(LoadUserOnSubscribe(this))
        .subscribeOn(Schedulers.io())

    /**
     * The raw network user is saved before the transformer and the domain mapping, so the store
     * keeps the network model.
     */
    override fun getUserInfo() = dataSource.remote.api.fetchUserInfo()
        .doOnSuccess { dataSource.saveUser(it) }
        .compose(SingleExceptionTransformer())
        .map { it.toDomain() }

    override fun listUserHistory() = dataSource.local.database.userDao().observeHistory()
        .map { list -> list.map { it.toDomain() } }

    override fun updateUserSection(section: Int) {
        dataSource
            .cache
            .putInt(section, "section")
    }

    fun getUserSection(): Int {
        return dataSource.cache.getSection()
    }

    /**
     * The key embeds the current user id, so user 42 gives "vip_detail_info:user:42", and only a
     * successful response is written there.
     */
    override fun refreshUserVIPDetailInfo(): Single<UserVipOwner> {
        val cacheKey =
            "vip_detail_info:user:${dataSource.getUserId()}"
        return dataSource.remote.api.fetchVipOwnerDetail()
            .compose(SingleExceptionTransformer())
            .doOnSuccess { dataSource.cache.saveVipDetail(cacheKey, it) }
            .map { it.toDomain() }
    }

    /**
     * The file is sent as the multipart part "avatar" under its own file name; the returned user
     * is saved and the value discarded.
     */
    override fun uploadAvatar(file: File): Completable {
        return dataSource.remote.api.uploadAvatar(
            MultipartBody.Part.createFormData(
                "avatar",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaType())
            )
        )
            .doOnSuccess { dataSource.saveUser(it) }
            .compose(SingleExceptionTransformer())
            .ignoreElement()
    }

    override fun batchReadDLMessageList(idArr: IntArray): Single<ApiError> {
        return dataSource.remote.api.batchReadSiteMessages(DLBatchMessageModel(idArr))
            .compose(SingleExceptionTransformer())
            .map { MessageConverter.toApiError(it) }
    }

    fun getUserTicketBalance() = dataSource.remote.api.getMonthTicketBalance()
        .map { it.toDomain() }

    /**
     * The page size is fixed at 15, and mapping to domain happens before the transformer.
     */
    override fun getUserFeedList(page: Int): Single<List<UserFeed>> {
        return this.dataSource.remote.api
            .getMyFeedbacks(page, 15)
            .map { list -> list.map { it.toDomain() } }
            .compose(SingleExceptionTransformer())
    }

    override fun getFeedDetailList(feedId: Int): Single<List<FeedDetail>> {
        return this.dataSource.remote.api
            .getFeedbackDetail(feedId)
            .map { list -> list.map { it.toDomain() } }
            .compose(SingleExceptionTransformer())
    }

    override fun postFeed(
        content: String,
        bookId: Int,
        authorId: Int,
        platform: String,
        images: ArrayList<ByteArray>
    ) = dataSource.remote.api
        .addFeedback(
            content.toRequestBody("text/plain".toMediaType()),
            bookId,
            authorId,
            platform,
            images.map {
                // Each image gets the part name "feedback_image[]" and a file name from the
                // current time in milliseconds plus ".png", so two images mapped in the same
                // millisecond share a name.
                MultipartBody.Part.createFormData(
                    "feedback_image[]",
                    "${System.currentTimeMillis()}.png",
                    it.toRequestBody("multipart/form-data".toMediaType())
                )
            }
        )
        .map { it.toDomain() }
        .compose(SingleExceptionTransformer())

    override fun rxUser() = dataSource.local.database.userDao()
        .observeUser()
        .map { it.toDomain() }

    override fun getUserBadgeV3() = dataSource.remote.api.getUserCenterBadgeV3()
        .map { it.toDomain() }

    /**
     * The shield list is cached under the current user id, and the caller only learns completion
     * or failure.
     */
    fun getUserShieldList(): Completable {
        return this.dataSource.remote.api
            .getUserShieldList()
            .compose(SingleExceptionTransformer())
            .doOnSuccess { dataSource.cache.saveShieldList(dataSource.getUserId(), it) }
            .ignoreElement()
    }

    /**
     * The request map always carries sns_platform; for example token "abc" with "facebook" sends
     * {sns_platform=facebook, access_token=abc}.
     */
    override fun bindBook(token: String, snsPlatform: String): Completable {
        return dataSource.remote.api.bindSns(
            mutableMapOf("sns_platform" to snsPlatform).apply {
                // The match is exact and case-sensitive, so only "google" sends the token as
                // "code".
                if ("google" == snsPlatform) {
                    put("code", token)
                } else {
                    put("access_token", token)
                }
            }
        )
            .ignoreElement()
            .compose(CompletableExceptionTransformer())
    }

    override fun bindDevice(deviceId: String): Completable {
        return dataSource.remote.api.bindDevice(deviceId)
            .ignoreElement()
            .compose(CompletableExceptionTransformer())
    }

    /**
     * Pages of site messages are fetched 15 at a time.
     */
    override fun dlMessageList(type: Int, page: Int) = dataSource.remote
        .api
        .getSiteMessages(type, page, 15)
        .compose(SingleExceptionTransformer())
        .map { it.toDomain() }

    override fun allReadDLMessageList(type: Int): Single<ApiError> {
        return dataSource.remote
            .api
            .readAllSiteMessages(type)
            .compose(SingleExceptionTransformer())
            .map { MessageConverter.toApiError(it) }
    }

    override fun batchDeleteDLMessageList(idArr: IntArray): Single<ApiError> {
        return dataSource.remote
            .api
            .batchDeleteSiteMessages(DLBatchMessageModel(idArr))
            .compose(SingleExceptionTransformer())
            .map { MessageConverter.toApiError(it) }
    }

    /**
     * UpdateNickAction runs only after the server call completes, and before the completable
     * transformer.
     */
    override fun changeUsername(nick: String): Completable {
        return dataSource.remote.api.setNickname(nick)
            .ignoreElement()
            .doOnComplete(UpdateNickAction(this, nick))
            .compose(CompletableExceptionTransformer())
    }

    /**
     * The stream key is the fixed "user_detail_vip_info"; its supplier reads the cached VIP detail
     * for the current user id.
     */
    fun getUserVIPDetailInfo() = KeyedStreams.observeKey("user_detail_vip_info") {
        dataSource.cache.getVipDetail(dataSource.getUserId())
    }

    override fun bindAccount() = dataSource.remote.api.fetchBindAccountInfo()
        .compose(SingleExceptionTransformer())
        .doOnSuccess {
            // For user 7 the MMKV instance id is "user:7:account" and the JSON is stored under the
            // key "7".
            val userId = dataSource.getUserId()
            // The bound accounts are kept per user as JSON in a dedicated MMKV instance.
            val mmkv = MMKV.mmkvWithID("user:$userId:account")
            val json = BindAccountModelJsonAdapter(dataSource.cache.cacheContext.moshi).toJson(it)
            mmkv.encode(userId.toString(), json)
        }
        .map {
            // Only the nick and site are kept from each bound account.
            BindAccount(it.accounts.map { account -> AccountList(account.nick, account.site) })
        }

    /**
     * The stream key is the fixed "book_shield_list"; the book id only picks which cached shielded
     * chapters the supplier reads.
     */
    fun rxBookShieldList(bookId: Int) = KeyedStreams.observeKey("book_shield_list") {
        dataSource.cache.getShieldedChapters(bookId)
    }

    override fun getGiftPackList() = this.dataSource.remote.api
        .fetchGiftPackItems()
        .compose(SingleExceptionTransformer())
        .map { list -> list.map { it.toDomain() } }
}
