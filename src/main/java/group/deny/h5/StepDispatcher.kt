/*
 * Runs one of many unrelated actions, chosen by the integer fixed at construction, on a single
 * untyped argument, and returns a result whose type depends on that action. Steps 0 and 1 work as
 * a pair: step 0 watches the h5_config table, maps each fresh query result through ModelMapper and
 * hands it to a consumer built around StepDispatcher(1) on the main thread. Step 1 then rebuilds
 * the shared config fields of H5ConfigManager. Step 2 restarts a one-shot timer whose length in
 * seconds comes from H5ConfigManager.showCount, which step 1 sets. The other steps wrap values in
 * ComponentResource states, test PageView page states, mask a regex match, or run SQL on a
 * SQLiteConnection and map the rows to entities.
 */
package group.deny.h5

import com.fentalix.app.FunctionConsumer
import app.resource.ComponentResource
import app.ads.H5ResourceConfig

import android.view.View

import androidx.work.impl.constraints.FilterNotNullFlow

import app.reader.page.PageItem
import com.welvano.app.view.PageView
import com.tapjoy.internal.BooleanSetting
import com.tencent.mmkv.MMKV
import com.elritix.domain.model.DialogRecommend

import app.quasalix.CallbackAdapter

import group.deny.ad.core.database.AppDatabase

import io.reactivex.BackpressureStrategy
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.Flowable
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import resource.SuccessState
import resource.EmptyState
import app.resource.ErrorResource

import kotlin.coroutines.CoroutineContext.Element

import kotlinx.coroutines.ThreadContextElement

import app.model.StoreRecommend
import app.model.SubRecommend
import app.model.Pagination

import app.data.ShelfQueryAction

import app.book.entity.BookShelfEntity
import app.book.entity.ImageEntity as CoverInfo
import app.book.entity.PaymentOrderEntity
import app.book.entity.UserEntity

import app.storage.DatabaseProvider

import app.mapping2.ModelMapper
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable
import com.fentalix.app.FunctionAdapter
import app.mapping.ResultMapper
import content.ContentData
import app.mission.MissionPage


/**
 * Instances differ only in step, so one class serves as many small callbacks. Implementing (Any?)
 * -> Any? lets an instance go wherever a plain function is expected. Every branch casts p1 to the
 * type it needs, so passing the wrong kind of argument for a step throws a cast exception.
 */
class StepDispatcher(
    val step: Int
) : (Any?) -> Any? {

    /**
     * Dispatch is a single when on step. Any step not listed from 0 to 28, including negative
     * values, falls to the else branch, which treats p1 as a SQLiteConnection.
     */
    override fun invoke(p1: Any?): Any? {
        return when (step) {
            0 -> {
                val config = p1 as H5ResourceConfig
                // The earlier config subscription, if there is one, is taken out of the shared
                // container before a new one is made. Calling step 0 again therefore replaces the
                // watcher instead of adding a second one.
                val disposables = H5ConfigManager.disposables
                val dis = H5ConfigManager.configDisposable
                if (dis != null) disposables.remove(dis)
                val repo = H5ConfigManager.repo
                val localSource = repo.context
                val userId = localSource.h()
                val dao = (localSource.d as DatabaseProvider).provideDatabase<AppDatabase>().chapterDao()
                val database = dao.db
                // 监听 h5_config 表中的配置变化
                val flow = database.invalidationTracker.createFlow("h5_config").map { dao.getAll(userId) }
                // The flow is collected on the IO dispatcher and bridged to Rx. With LATEST
                // backpressure, if the main thread falls behind, only the newest list is kept and
                // intermediate lists are dropped.
                val flowable = flow.asObservable(kotlinx.coroutines.Dispatchers.IO)
                    .toFlowable(BackpressureStrategy.LATEST)
                val mapper = FunctionAdapter<Any?>(ModelMapper(15), 19)
                // observeOn(mainThread) makes step 1's writes to H5ConfigManager happen on the
                // main thread.
                val mainFlowable = flowable.map(mapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val onNext = FunctionConsumer(StepDispatcher(1), 2)
                val disposable = mainFlowable.doOnNext(onNext).subscribe()
                H5ConfigManager.configDisposable = disposable
                disposables.add(disposable)
                Unit  // 确保返回类型一致
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val configs = p1 as List<Nothing>
                // clear followed by addAll makes configs mirror only the latest emission. An empty
                // list leaves configs empty, and nothing from an earlier emission is merged in.
                with(H5ConfigManager.configs) {
                    clear()
                    addAll(configs)
                    size
                }

                val repo = H5ConfigManager.repo
                // The preference keys below end with the value of h(). For example, a value of 42
                // gives the key "h5_config_interval_time:42", so each user has separate interval,
                // cycle and block-image settings.
                val tag = repo.getH5ConfigMd5()
                val localSource = repo.context
                val prefs = localSource.c as androidx.work.impl.model.MiscCallbacks
                val userId = localSource.h()
                val intervalTime = prefs.j("h5_config_interval_time:$userId")
                val cycleTime = prefs.j("h5_config_cycle_time:" + localSource.h())
                val blockImageKey = "h5_config_block_image:" + localSource.h()
                // decodeBool on the default MMKV instance gives false when the key has never been
                // written.
                val blockImage = MMKV.defaultMMKV().decodeBool(blockImageKey, false)
                // The response is rebuilt from the stored tag and preference values, not from the
                // list received. Its last argument is always emptyList(), while the actual configs
                // live separately in H5ConfigManager.configs.
                H5ConfigManager.configResponse = H5ResourceConfig(
                    tag,
                    intervalTime,
                    cycleTime,
                    blockImage,
                    emptyList()
                )
                // Unlike the three keys above, "h5_config_index" has no user suffix, so every user
                // reads the same value.
                H5ConfigManager.configIndex =
                    (H5ConfigManager.repo.context.c as androidx.work.impl.model.MiscCallbacks).j("h5_config_index")
                // showCount is copied from intervalTime, and step 2 uses showCount as its timer
                // length. For example, an intervalTime of 30 gives a 30-second timer.
                with(H5ConfigManager.configResponse!!) {
                    H5ConfigManager.showCount = intervalTime
                }
                // isConfigValid runs only after configs, configResponse, configIndex and showCount
                // are all set, so it sees the new state.
                H5ConfigManager.isConfigValid()
                Unit
            }

            2 -> {
                val count = p1 as Long
                // The callback runs only when welvaNo is set. A null value skips it.
                H5ConfigManager.welvaNo?.invoke(false)
                val disposables = H5ConfigManager.disposables
                // The previous poll timer is removed from the container first, so repeated step 2
                // calls leave only one pending timer in the container.
                H5ConfigManager.pollObserver?.let { disposables.remove(it) }
                // 按 showCount 秒重新开始计时
                val timer = io.reactivex.Observable.timer(
                    H5ConfigManager.showCount.toLong(),
                    TimeUnit.SECONDS
                )
                val scheduler = io.reactivex.schedulers.Schedulers.io()
                // This throws a NullPointerException with the message "scheduler is null" if
                // Schedulers.io() gives null.
                io.reactivex.internal.functions.ObjectHelper.requireNonNull(scheduler, "scheduler is null")
                // The delay runs on the IO scheduler, and the emission is delivered on the main
                // thread to the CallbackAdapter.
                val observable = timer.subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val handler = ResultMapper(28)
                // With Functions.ON_ERROR_MISSING as the error callback, an error from the timer
                // chain goes to RxJava's global error handler instead of a local one.
                val disposable = observable.subscribe(
                    CallbackAdapter(28, handler),
                    io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                    io.reactivex.internal.functions.Functions.EMPTY_ACTION
                )
                // This cast assumes subscribe returns a LambdaObserver. Any other type throws here before
                // the observer is stored.
                H5ConfigManager.pollObserver = disposable as LambdaObserver<*>
                disposables.add(disposable)
                Unit
            }

            // The SubRecommend is returned as the success payload unchanged. No empty check is
            // done here, unlike steps 4, 21 and 23.
            3 -> ComponentResource(SuccessState.instance, p1 as SubRecommend)

            4 -> {
                val list = p1 as List<*>
                // An empty list gives EmptyState.instance, not a data Resource with no items.
                if (list.isEmpty()) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, list)
            }

            5 -> {
                // A view that is not a PageView gives false. The result is true only on an end
                // page that has no chapter-end ad drawable yet, so steps 5 and 8 can never both be
                // true for the same view.
                val view = p1 as View
                view is PageView && view.endPage && view.mChapterEndAdDrawable == null
            }

            6 -> {
                val view = p1 as View
                // The result is true only for a PageView whose current page item uses the CONTENT
                // style.
                view is PageView && view.currentPageItem.pageStyle == PageItem.PageStyle.CONTENT
            }

            7 -> {
                val view = p1 as View
                // This is the same check as step 6, but for the COVER style.
                view is PageView && view.currentPageItem.pageStyle == PageItem.PageStyle.COVER
            }

            8 -> {
                val view = p1 as View
                // The result is true for a PageView that already holds a chapter-end ad drawable,
                // whether or not it is on an end page.
                view is PageView && view.mChapterEndAdDrawable != null
            }

            // Steps 9, 10 and 16 build the same success resource around a StoreRecommend. They
            // differ only in the step number used by callers.
            9 -> ComponentResource(SuccessState.instance, p1 as StoreRecommend)

            10 -> ComponentResource(SuccessState.instance, p1 as StoreRecommend)

            11 -> {
                // This needs a match with at least three groups, or groupValues[3] throws. Group 2
                // is dropped and replaced with three asterisks. For example, groups "ab", "cd" and
                // "ef" give "ab***ef". A group that did not take part in the match gives an empty
                // string.
                val result = p1 as MatchResult
                val first = result.groupValues[1]
                val second = result.groupValues[3]
                "$first***$second"
            }

            12 -> {
                val error = p1 as Throwable
                // The Throwable is turned into an ErrorResource built from the code and desc derived
                // here, and returned as a value.
                val code = androidx.room.util.SharedHelpers.requireErrorCode(error, "it", error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                // The ErrorResource is wrapped in a Single that emits it once, so this step
                // returns a Single, not a plain resource.
                io.reactivex.Single.just(ComponentResource<Nothing>(ErrorResource(code, desc)))
            }

            13 -> ComponentResource(SuccessState.instance, p1 as DialogRecommend)

            14 -> ComponentResource(SuccessState.instance, p1 as MissionPage)

            15 -> {
                // The cast is the only effect: a non-Boolean argument throws, and a Boolean
                // argument gives Unit.
                p1 as Boolean
                Unit
            }

            16 -> ComponentResource(SuccessState.instance, p1 as StoreRecommend)

            // The result is true only for a null argument. Any non-null value, including false or
            // an empty list, gives false.
            17 -> p1 == null

            18 -> {
                val element = p1 as Element
                // A non-ThreadContextElement element gives null here, not an exception.
                element as? ThreadContextElement<*>
            }

            19 -> ComponentResource(SuccessState.instance, p1 as SubRecommend)

            20 -> {
                val list = p1 as List<*>
                // An empty list gives 0. Otherwise, the first element is converted with toInt,
                // which truncates. For example, 5L gives 5 and 2.9 gives 2. A first element that
                // is not a Number throws.
                if (list.isEmpty()) 0 else (list[0] as Number).toInt()
            }

            21 -> {
                val pagination = p1 as Pagination
                // A total of 0 is checked before nextIndex, so an empty result gives
                // EmptyState.instance even when nextIndex is negative. A negative nextIndex gives
                // EmptyState.instance, and a null nextIndex still counts as data.
                if (pagination.total == 0) {
                    ComponentResource(EmptyState.instance)
                } else {
                    val nextIndex = pagination.next
                    if (nextIndex != null && nextIndex < 0) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, pagination)
                }
            }

            22 -> ComponentResource(SuccessState.instance, p1 as ContentData)

            23 -> {
                // Unlike step 21, there is no total check here. A Pagination with a total of 0 and
                // a null next value still gives a success resource holding the pagination.
                val pagination = p1 as Pagination
                val nextIndex = pagination.next
                if (nextIndex != null && nextIndex < 0) ComponentResource(EmptyState.instance) else ComponentResource(SuccessState.instance, pagination)
            }

            // Whatever setValue returns is passed back as this step's result.
            24 -> BooleanSetting.setValue(p1 as Boolean)

            25 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                // Rows with a uid of 0 or below are deleted. A single step() runs the delete, and
                // the finally block closes the statement even if step() throws.
                val statement = connection.prepare("delete from library where uid<=0")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            26 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                // Only rows that have both a userId of 0 or below and a top value under 2 are
                // removed. Rows with a top of 2 or more survive even with such a userId.
                val statement = connection.prepare("delete from book_shelf where userId<=0 and top < 2")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            27 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                // This selects rows with a userId of 0 or below and a positive bookId. The column
                // indices are resolved once, before the loop, and getColumnIndexOrThrow fails at
                // once if any named column is missing.
                val statement = connection.prepare("select * from book_shelf where userId<=0 and bookId > 0")
                try {
                    val userIdIndex = androidx.room.util.getColumnIndexOrThrow(statement, "userId")
                    val sectionIdIndex = androidx.room.util.getColumnIndexOrThrow(statement, "sectionId")
                    val bookStatusIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookStatus")
                    val bookUpdateIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookUpdate")
                    val bookChaptersIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookChapters")
                    val lastChapterIdIndex = androidx.room.util.getColumnIndexOrThrow(statement, "lastChapterId")
                    val lastChapterTitleIndex = androidx.room.util.getColumnIndexOrThrow(statement, "lastChapterTitle")
                    val isGiveIndex = androidx.room.util.getColumnIndexOrThrow(statement, "isGive")
                    val bookIdIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookId")
                    val bookNameIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookName")
                    val subClassNameIndex = androidx.room.util.getColumnIndexOrThrow(statement, "subClassName")
                    val badgeTextIndex = androidx.room.util.getColumnIndexOrThrow(statement, "badgeText")
                    val badgeColorIndex = androidx.room.util.getColumnIndexOrThrow(statement, "badgeColor")
                    val tIdIndex = androidx.room.util.getColumnIndexOrThrow(statement, "tId")
                    val folderNameIndex = androidx.room.util.getColumnIndexOrThrow(statement, "folderName")
                    val orderFileIndex = androidx.room.util.getColumnIndexOrThrow(statement, "orderFile")
                    val orderIndex = androidx.room.util.getColumnIndexOrThrow(statement, "order")
                    val topIndex = androidx.room.util.getColumnIndexOrThrow(statement, "top")
                    val createTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "createTime")
                    val bookUpdateStateIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookUpdateState")
                    val bookCheckedIndex = androidx.room.util.getColumnIndexOrThrow(statement, "bookChecked")
                    val totalPvIndex = androidx.room.util.getColumnIndexOrThrow(statement, "totalPv")
                    val sourceTotalPvIndex = androidx.room.util.getColumnIndexOrThrow(statement, "sourceTotalPv")
                    val bookTypeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "book_type")
                    val vertIndex = androidx.room.util.getColumnIndexOrThrow(statement, "vert")
                    val horzIndex = androidx.room.util.getColumnIndexOrThrow(statement, "horz")
                    val list = ArrayList<BookShelfEntity>()
                    // Each step() advances one row, and a query with no rows gives an empty list.
                    // Integer columns are read as Long and narrowed with toInt, so values outside
                    // the Int range wrap. Flag columns become Boolean by testing for a value other
                    // than zero.
                    while (statement.step()) {
                        val userId = statement.getLong(userIdIndex).toInt()
                        val sectionId = statement.getLong(sectionIdIndex).toInt()
                        val bookStatus = statement.getLong(bookStatusIndex).toInt()
                        val bookUpdate = statement.getLong(bookUpdateIndex)
                        val bookChapters = statement.getLong(bookChaptersIndex).toInt()
                        val lastChapterId = statement.getLong(lastChapterIdIndex).toInt()
                        val lastChapterTitle = statement.getText(lastChapterTitleIndex)
                        val isGive = statement.getLong(isGiveIndex).toInt()
                        val bookId = statement.getLong(bookIdIndex).toInt()
                        val bookName = statement.getText(bookNameIndex)
                        val subClassName = statement.getText(subClassNameIndex)
                        val badgeText = statement.getText(badgeTextIndex)
                        val badgeColor = statement.getText(badgeColorIndex)
                        val tId = statement.getText(tIdIndex)
                        val folderName = statement.getText(folderNameIndex)
                        val orderFile = statement.getDouble(orderFileIndex).toFloat()
                        val order = statement.getDouble(orderIndex).toFloat()
                        val top = statement.getLong(topIndex).toInt()
                        val createTime = statement.getLong(createTimeIndex)
                        val bookUpdateState = statement.getLong(bookUpdateStateIndex).toInt() != 0
                        val bookChecked = statement.getLong(bookCheckedIndex).toInt()
                        val totalPv = statement.getText(totalPvIndex)
                        val sourceTotalPv = statement.getLong(sourceTotalPvIndex).toInt()
                        val bookType = statement.getLong(bookTypeIndex).toInt()
                        // The cover is null only when both vert and horz are NULL. If just one is
                        // NULL, a CoverInfo is still built, with that side null.
                        val cover: CoverInfo? =
                            if (statement.isNull(vertIndex) && statement.isNull(horzIndex)) {
                                null
                            } else {
                                val vert = if (statement.isNull(vertIndex)) null else statement.getText(vertIndex)
                                val horz = if (statement.isNull(horzIndex)) null else statement.getText(horzIndex)
                                CoverInfo(vert, horz)
                            }
                        list.add(
                            BookShelfEntity(
                                userId, sectionId, bookStatus, bookUpdate, bookChapters, lastChapterId,
                                lastChapterTitle, isGive, bookId, bookName, subClassName, cover, badgeText,
                                badgeColor, tId, folderName, orderFile, order, top, createTime, bookUpdateState,
                                bookChecked, totalPv, sourceTotalPv, bookType
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }

            28 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                val statement =
                    connection.prepare("select * from payment_order where purchaseToken <> '' order by createTime desc")
                try {
                    val skuIdIndex = androidx.room.util.getColumnIndexOrThrow(statement, "skuId")
                    val idIndex = androidx.room.util.getColumnIndexOrThrow(statement, "id")
                    val coinIndex = androidx.room.util.getColumnIndexOrThrow(statement, "coin")
                    val premiumIndex = androidx.room.util.getColumnIndexOrThrow(statement, "premium")
                    val priceIndex = androidx.room.util.getColumnIndexOrThrow(statement, "price")
                    val createTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "createTime")
                    val statusIndex = androidx.room.util.getColumnIndexOrThrow(statement, "status")
                    val statusDescIndex = androidx.room.util.getColumnIndexOrThrow(statement, "statusDesc")
                    val expiryTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "expiryTime")
                    val channelIndex = androidx.room.util.getColumnIndexOrThrow(statement, "channel")
                    val orderTypeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "orderType")
                    val purchaseTokenIndex = androidx.room.util.getColumnIndexOrThrow(statement, "purchaseToken")
                    val list = ArrayList<PaymentOrderEntity>()
                    // Every matching row is turned into a PaymentOrderEntity in query order. Only
                    // text, long and double reads are used, with no NULL checks.
                    while (statement.step()) {
                        val skuId = statement.getText(skuIdIndex)
                        val id = statement.getText(idIndex)
                        val coin = statement.getLong(coinIndex).toInt()
                        val premium = statement.getLong(premiumIndex).toInt()
                        val price = statement.getDouble(priceIndex)
                        val createTime = statement.getLong(createTimeIndex)
                        val status = statement.getLong(statusIndex).toInt()
                        val statusDesc = statement.getText(statusDescIndex)
                        val expiryTime = statement.getLong(expiryTimeIndex)
                        val channel = statement.getText(channelIndex)
                        val orderType = statement.getLong(orderTypeIndex).toInt()
                        val purchaseToken = statement.getText(purchaseTokenIndex)
                        list.add(
                            PaymentOrderEntity(
                                skuId, id, coin, premium, price, createTime, status, statusDesc, expiryTime,
                                channel, orderType, purchaseToken
                            )
                        )
                    }
                    list
                } finally {
                    statement.close()
                }
            }

            else -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                val statement =
                    connection.prepare("select * from user where token is not NULL order by lastLoginTime desc")
                try {
                    val uidIndex = androidx.room.util.getColumnIndexOrThrow(statement, "uid")
                    val nickIndex = androidx.room.util.getColumnIndexOrThrow(statement, "nick")
                    val avatarIndex = androidx.room.util.getColumnIndexOrThrow(statement, "avatar")
                    val mobileIndex = androidx.room.util.getColumnIndexOrThrow(statement, "mobile")
                    val emailIndex = androidx.room.util.getColumnIndexOrThrow(statement, "email")
                    val emailVerifyIndex = androidx.room.util.getColumnIndexOrThrow(statement, "email_verify")
                    val regTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "regTime")
                    val vipLevelIndex = androidx.room.util.getColumnIndexOrThrow(statement, "vipLevel")
                    val vipTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "vipTime")
                    val vipExpiredTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "vipExpiredTime")
                    val coinIndex = androidx.room.util.getColumnIndexOrThrow(statement, "coin")
                    val premiumIndex = androidx.room.util.getColumnIndexOrThrow(statement, "premium")
                    val dedicatedPremiumIndex = androidx.room.util.getColumnIndexOrThrow(statement, "dedicated_premium")
                    val checkedInIndex = androidx.room.util.getColumnIndexOrThrow(statement, "checkedIn")
                    val vipStateIndex = androidx.room.util.getColumnIndexOrThrow(statement, "vipState")
                    val lastLoginTypeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "lastLoginType")
                    val tokenIndex = androidx.room.util.getColumnIndexOrThrow(statement, "token")
                    val lastLoginTimeIndex = androidx.room.util.getColumnIndexOrThrow(statement, "lastLoginTime")
                    val followAuthorNumberIndex = androidx.room.util.getColumnIndexOrThrow(statement, "followAuthorNumber")
                    val userIdentityIndex = androidx.room.util.getColumnIndexOrThrow(statement, "user_identity")
                    val userShortStoryIndex = androidx.room.util.getColumnIndexOrThrow(statement, "user_short_story")
                    // Only the first row is read, which is the most recent login. The result is
                    // null when no user has a token.
                    if (statement.step()) {
                        val uid = statement.getLong(uidIndex).toInt()
                        val nick = statement.getText(nickIndex)
                        val avatar = statement.getText(avatarIndex)
                        val mobile = statement.getText(mobileIndex)
                        val email = statement.getText(emailIndex)
                        val emailVerify = statement.getLong(emailVerifyIndex).toInt()
                        val regTime = statement.getLong(regTimeIndex)
                        val vipLevel = statement.getLong(vipLevelIndex).toInt()
                        val vipTime = statement.getLong(vipTimeIndex)
                        val vipExpiredTime = statement.getLong(vipExpiredTimeIndex)
                        val coin = statement.getLong(coinIndex).toInt()
                        val premium = statement.getLong(premiumIndex).toInt()
                        val dedicatedPremium = statement.getLong(dedicatedPremiumIndex).toInt()
                        val checkedIn = statement.getLong(checkedInIndex).toInt() != 0
                        val vipState = statement.getLong(vipStateIndex).toInt() != 0
                        val lastLoginType = statement.getLong(lastLoginTypeIndex).toInt()
                        // token and lastLoginTime are the only columns checked for NULL. The
                        // others are read directly.
                        val token = if (statement.isNull(tokenIndex)) null else statement.getText(tokenIndex)
                        val lastLoginTime =
                            if (statement.isNull(lastLoginTimeIndex)) null else statement.getLong(lastLoginTimeIndex)
                        val followAuthorNumber = statement.getLong(followAuthorNumberIndex).toInt()
                        val userIdentity = statement.getLong(userIdentityIndex).toInt()
                        val userShortStory = statement.getLong(userShortStoryIndex).toInt() != 0
                        UserEntity(
                            uid, nick, avatar, mobile, email, emailVerify, regTime, vipLevel, vipTime,
                            vipExpiredTime, coin, premium, dedicatedPremium, checkedIn, vipState, lastLoginType,
                            token, lastLoginTime, followAuthorNumber, userIdentity, userShortStory
                        )
                    } else {
                        null
                    }
                } finally {
                    // The statement is closed in finally, so it is released on both the null and
                    // the entity result, and when a read throws.
                    statement.close()
                }
            }
        }
    }
}
