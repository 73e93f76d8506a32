/*
 * Bundles many unrelated callbacks and helper routines in one class: `kind` picks the branch in
 * methods that serve more than one role, and `target` holds the object each role works on, such as
 * a database helper, a future, a fragment, a tracker or a latch. The constructors set both fields,
 * and each method casts `target` to the one type it expects, so an instance must be built with the
 * target its caller will use; a mismatch fails with ClassCastException when the method runs.
 * Database methods unwrap the helper into an AppDatabase and mostly write through performBlocking.
 * Network methods build a Single from BookApi, then chain an error-resume step and a result map.
 * Listener methods forward events to the fragment, activity, future or coroutine held in `target`.
 */
package com.fentalix.app.ui.splash

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcel
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.app.StepRunnable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.work.impl.constraints.FilterNotNullFlow
import androidx.work.impl.model.v_2
import api.BookApi
import app.torvoto.ClearCredentialCallbackStub
import blockstore.RestoreCredentialClient
import blockstore.RestoreCredentialService
import blockstore.RestoreCredentialServiceProxy
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.identity_credentials.zza
import com.google.android.gms.internal.identity_credentials.zzc
import com.google.common.reflect.ProviderTriple
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailListener
import com.fentalix.app.ui.library.LibraryMultiHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.elritix.common.network.model.CommentModel
import com.elritix.common.network.model.CommentPaginationModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.DispatchLambda
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.UserVipOwnerModel
import com.xm.analytics.SensorsAnalytics
import app.credentials.CredentialCallbacksStub
import credentials.CredentialClient
import credentials.CredentialService
import credentials.CredentialServiceProxy
import emailchange.DelegatingCallback
import app.data.Counter as DaoFunction
import app.data.DownloadStateUpdater
import app.data.RoomDaoAction
import app.data.ShelfQueryAction
import app.data.PaymentOrderUpdate
import app.data.SyncUpdateAction
import app.mapping.ResultMapper
import app.book.entity.BookEntity
import entity.ChapterMarkEntity
import app.book.entity.DownloadEntity
import entity.RecordEntity
import entity.StatsEntity
import app.book.entity.UserEntity
import io.reactivex.functions.Function3
import reader.GestureHelper
import reader.gesture.ReaderGestureListener
import group.deny.h5.StepDispatcher
import gift.GiftClickHandler
import app.db.migrations.AppHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.functions.ObjectHelper
import links.TermsLinkListener
import app.sns.login.LoginFragment
import app.mission.MissionFragment
import org.json.JSONObject
import app.provider3.ServiceLocator
import provider.InstanceProvider
import queries.IdPairQuery
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import scheduler.IoScheduler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Task
import app.splash2.Tracker
import com.bumptech.glide.request.transition.Transition
import java.util.Locale
import androidx.room.util.performBlocking
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.rx2.asObservable
import java.util.concurrent.CountDownLatch

/**
 * Implements every role's interface at once; a method for a role the instance was not built for
 * throws on its cast of `target`.
 */
class SplashDispatcher : Runnable, InstanceProvider<Any?>, io.reactivex.functions.Function<Any?, Any?>, TJPlacementListener, Transition<Any?>, RemoteCall<Any, Any>,
    BookDetailListener, TermsLinkListener, Callback<Any?>, OnCompleteListener<Any?> {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Every method except the companion helpers reads this through an unchecked cast, so its
     * runtime type must match the method being called.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves `target` null, so this instance fits only uses that never read `target`.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Reads the single snapshot row, overwrites the three balance fields and saves it back; when
     * no snapshot exists nothing is written and the new values are lost.
     */
    fun updateStats(coin: Int, premium: Int, dedicatedPremium: Int) {
        val userDao = ((target as AppHelper).wrapped as AppDatabase).snapshotStore()
        val user = userDao.loadSnapshot()
        if (user != null) {
            user.coin = coin
            user.premium = premium
            user.dedicatedPremium = dedicatedPremium
            userDao.saveSnapshot(user)
        }
    }

    /**
     * Wraps the incoming Bitmap in a BitmapDrawable built from the view's resources, so the
     * transition in `target` receives a drawable rather than the raw bitmap; that transition's
     * return value is passed back unchanged.
     */
    override fun transition(current: Any?, adapter: Transition.ViewAdapter): Boolean {
        val resources: Resources = adapter.view.resources
        val drawable = BitmapDrawable(resources, current as Bitmap)
        @Suppress("UNCHECKED_CAST")
        return (target as Transition<Any?>).transition(drawable, adapter)
    }

    /**
     * Acts as the remote call for two credential requests: kind 17 sends the get request held in
     * `target`, and every other kind sends the clear-restore request. Each branch wraps the
     * TaskCompletionSource in a callback stub, so the remote side completes the Task later rather
     * than returning a value here.
     */
    override fun accept(client: Any, completionSource: Any) {
        when (kind) {
            17 -> {
                val request = target as GetCredentialRequest
                val credentialClient = client as CredentialClient
                val source = completionSource as TaskCompletionSource<com.google.android.gms.identitycredentials.PendingGetCredentialHandle>
                val callback = CredentialCallbacksStub(source)
                val service = credentialClient.service as CredentialService as CredentialServiceProxy
                val parcel: Parcel = service.obtainAndWriteInterfaceToken()
                // This branch writes the callback before the request, while the clear branch
                // writes the request first; a Parcel is read back in write order, so these lines
                // must not be swapped.
                zzc.zzc(parcel, callback)
                zzc.zzb(parcel, request)
                // Sends the parcel with transaction code 1 and rethrows any exception the remote
                // side writes back; the actual result arrives only through the callback.
                service.transactAndReadExceptionReturnVoid(1, parcel)
                return
            }

            else -> {
                val request = target as ClearRestoreCredentialRequest
                val restoreClient = client as RestoreCredentialClient
                val source = completionSource as TaskCompletionSource<Boolean>
                val callback = ClearCredentialCallbackStub(source)
                val service =
                    restoreClient.service as RestoreCredentialService as RestoreCredentialServiceProxy
                val parcel: Parcel = service.obtainAndWriteInterfaceToken()
                com.google.android.gms.internal.auth_blockstore.zzc.zzb(parcel, request)
                com.google.android.gms.internal.auth_blockstore.zzc.zzc(parcel, callback)
                // Same send as the kind 17 branch, but with transaction code 4 and the reversed
                // write order above.
                service.transactAndReadExceptionReturnVoid(4, parcel)
                return
            }
        }
    }

    /**
     * Adapts a zipper: kind 7 unpacks an array into the Function3 in `target`, and other kinds
     * wrap the input in a one-element array for the array-based function in `target`. Example: [a,
     * b, c] under kind 7 becomes apply(a, b, c), while x under another kind becomes apply([x]).
     */
    override fun apply(o: Any): Any? {
        when (kind) {
            7 -> {
                val values = o as Array<*>
                // Checks the length before indexing; a two-element array throws with the message
                // ending "but got 2".
                if (values.size != 3) {
                    throw IllegalArgumentException("Array of size 3 expected but got " + values.size)
                }
                @Suppress("UNCHECKED_CAST")
                return (target as Function3<Any, Any, Any, Any>).apply(values[0]!!, values[1]!!, values[2]!!)
            }

            else -> {
                val result = (target as io.reactivex.functions.Function<Any?, Any?>).apply(arrayOf(o))
                // A null result throws NullPointerException with the zipper message, so callers
                // never receive null.
                ObjectHelper.requireNonNull(result, "The zipper returned a null value")
                return result
            }
        }
    }

    /**
     * Builds a StatsEntity with null as its first argument and the four given values, then inserts
     * it through the DAO's lambda.
     */
    fun insertRecord(id: Int, valueS: Int, valueM: Int, valueNS: Int) {
        val statsDao = ((target as AppHelper).wrapped as AppDatabase).statsDao()
        val entity = StatsEntity(null, id, valueS, valueM, valueNS)
        // In performBlocking, false and true mark the block as a write that runs inside a
        // transaction; the call blocks the current thread until the block finishes.
        performBlocking(statsDao.database, false, true, DispatchLambda(18, statsDao, entity))
    }

    // Kind 26 completes a future; every other kind resumes a coroutine.
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        // A failure reaches the coroutine as the original throwable, while onResponse turns
        // non-2xx replies into HttpException; a call produces either this callback or onResponse,
        // not both.
        when (kind) {
            26 -> {
                (target as java.util.concurrent.CompletableFuture<Any?>).completeExceptionally(t)
                return
            }

            else -> {
                (target as kotlin.coroutines.Continuation<Any?>).resumeWith(Result.failure<Any?>(t))
                return
            }
        }
    }

    override fun openTermsOfService(url: String) {
        // requireContext throws IllegalStateException when the login fragment is not attached, so
        // this must run while the fragment is alive.
        val context = (target as LoginFragment).requireContext()
        android.support.v4.media.session.AppHelpers.openWebPage(
            context,
            "https://h5.novelapp.example/v1/h5/common/termsService.html"
        )
    }

    /**
     * Fills a fresh RecordEntity field by field; fields other than userId, itemId and value keep
     * their entity defaults. The insert then runs as a write transaction.
     */
    fun insertEntry(userId: Int, itemId: Int, value: Int) {
        val recordDao = ((target as AppHelper).wrapped as AppDatabase).recordDao()
        val record = RecordEntity()
        record.userId = userId
        record.itemId = itemId
        record.value = value
        performBlocking(recordDao.database, false, true, DispatchLambda(20, recordDao, record))
    }

    /**
     * Kind 26 hands the whole Response to the future, so callers there must check the status
     * themselves. Other kinds resume the coroutine with the body on 2xx, or with HttpException
     * otherwise. Example: a 404 resumes with a failure, and a 204 resumes with success(null)
     * because body() is null.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            26 -> {
                (target as java.util.concurrent.CompletableFuture<Any?>).complete(response)
                return
            }

            else -> {
                val continuation = target as kotlin.coroutines.Continuation<Any?>
                if (response.isSuccessful) {
                    continuation.resumeWith(Result.success(response.body()))
                } else {
                    continuation.resumeWith(Result.failure<Any?>(HttpException(response)))
                }
                return
            }
        }
    }

    /**
     * Reaches the API factory through the helper held in `target`, runs the request on the I/O
     * scheduler, replaces errors through the DelegatingCallback, then maps the value with
     * GiftClickHandler. Nothing is sent until the returned Single is subscribed.
     */
    fun loadItemSingle(id: Int): io.reactivex.Single<*> {
        val api = (((target as ProviderTriple).b as AppHelper).wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi
        val single: io.reactivex.Single<*> = api.fetchById(id).subscribeOn(IoScheduler.scheduler)
        val mapper = DaoFunction(26)
        val adapter = DelegatingCallback(mapper, 25)
        // Only the interface is checked at runtime: the cast throws here if the adapter is not an
        // RxJava Function, but its type arguments are not verified.
        val mapped = single.onErrorResumeNext(adapter as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val resultMapper = ResultMapper(3)
        val handler = GiftClickHandler(resultMapper, 4)
        return mapped.map(handler)
    }

    /**
     * Returns the package name of the Context from the provider in `target`; a null name throws,
     * which keeps the provider's non-null contract.
     */
    override fun get(): Any? {
        val packageName = ((target as InstanceProvider<*>).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    fun insertSku(skuId: String, payload: String?) {
        val skuDao = ((target as AppHelper).wrapped as AppDatabase).workNameDao()
        // A null payload is stored as an empty string, so null and "" cannot be told apart in the
        // stored row.
        performBlocking(skuDao.database, false, true, PaymentOrderUpdate(skuId, payload.orEmpty(), 1))
    }

    /**
     * Passes true and false to performBlocking, so this is a read-only query without a
     * transaction. A missing value maps to "", so absence and a stored empty string look the same.
     */
    fun queryString(id: Int): String {
        val text = performBlocking(
            ((target as AppHelper).wrapped as AppDatabase), true, false, v_2(id, 21)
        ) as String?
        return text ?: ""
    }

    /**
     * Requests one page of comments, 20 per page. No subscribeOn is applied here, unlike the item,
     * vote and delete calls, so the scheduler is left to the subscriber.
     */
    fun fetchComments(
        bookId: Int,
        chapterId: Int?,
        page: Int,
        paragraphId: Int?,
        commentType: Int?,
        sortType: Int
    ): io.reactivex.Single<*> {
        val helper = (target as ProviderTriple).b as AppHelper
        // Always 0 in this call, even though the parameter accepts null.
        val lastId: Int? = 0
        val source: io.reactivex.Single<PaginationModel<CommentModel>> =
            ((helper.wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi)
                .getComments(bookId, chapterId, 2, page, 20, paragraphId, commentType, 1, sortType, lastId)
        // The error-resume function is derived from the source itself, while the id-based calls
        // use DaoFunction(26).
        val mapper = androidx.room.util.SharedHelpers.resolvedErrorResume(source)
        val adapter = DelegatingCallback(mapper, 25)
        val mapped = source.onErrorResumeNext(adapter as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val resultMapper = ResultMapper(8)
        val handler = GiftClickHandler(resultMapper, 12)
        return mapped.map(handler)
    }

    /**
     * Drives the splash outcome. With handleConsent false the activity finishes. Otherwise it
     * stores the guide flag and records the first app language for non-"zh" locales. It then
     * either starts a login work request, when the stored user id is zero or negative, or goes
     * straight to goToMain.
     */
    fun clearGoogleAdsId(handleConsent: Boolean) {
        val splashActivity = target as SplashActivity
        if (handleConsent) {
            val viewModel = splashActivity.viewModel
            val isChinese = Locale.getDefault().language == "zh"
            // The flag is true only for language "zh"; a Traditional Chinese locale such as zh_TW
            // also reports "zh" here.
            viewModel.repository.coreStore.preferences.putBoolean("show_preference_guide", isChinese)
            if (Locale.getDefault().language != "zh") {
                val language = ServiceLocator.getLanguageTag()
                val properties = JSONObject()
                properties.put("app_first_language", language)
                val sensorsApi: SensorsDataAPI? = SensorsAnalytics.sensorsDataApi
                // The safe call skips the profile write when no analytics instance exists;
                // setAppLanguage still runs in that case.
                sensorsApi?.profileSetOnce(properties)
                SensorsAnalytics.setAppLanguage(language)
            }
            // For a user id of 0 or less, the loading dialog is shown and the work request's
            // status is observed for the activity's lifecycle. Each update is passed to
            // SplashCallback with kind 2, and the method returns without calling goToMain.
            if (ServiceLocator.getUserId() <= 0) {
                splashActivity.mLoadingDialog.show()
                val liveData = com.bumptech.glide.AppWorkFacade.getWorkInfoById(com.bumptech.glide.AppWorkFacade.enqueueUuidLogin())
                val callback = SplashCallback(splashActivity, 2)
                liveData.observe(splashActivity) { callback.invoke(it) }
                return
            }
            splashActivity.goToMain()
            return
        }
        splashActivity.finish()
    }

    /**
     * Stores the ads id, or "" when null, then marks the tracker ready and resumes its
     * initialisation. apply() commits to memory at once and writes to disk in the background, so
     * continueInit may run before the disk write finishes.
     */
    fun saveGoogleAdsId(googleAdsId: String?) {
        val editor: SharedPreferences.Editor =
            Tracker.appContext!!.getSharedPreferences("HM_SharedPreferences_Info", 0).edit()
        if (googleAdsId != null) {
            editor.putString("HM_Google_ADS", googleAdsId)
        } else {
            editor.putString("HM_Google_ADS", "")
        }
        editor.apply()
        val tracker = target as Tracker
        tracker.adsIdReady = true
        tracker.continueInit()
    }

    /**
     * Same effect as saveGoogleAdsId(null): stores "" and resumes the tracker.
     */
    fun clearGoogleAdsId() {
        val editor: SharedPreferences.Editor =
            Tracker.appContext!!.getSharedPreferences("HM_SharedPreferences_Info", 0).edit()
        editor.putString("HM_Google_ADS", "")
        editor.apply()
        val tracker = target as Tracker
        tracker.adsIdReady = true
        tracker.continueInit()
    }

    override fun onClick(placement: TJPlacement) = Unit

    /**
     * Counts down the latch whether the task succeeded, failed or was cancelled, so a thread
     * waiting on it resumes in every case.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as CountDownLatch).countDown()
    }

    override fun onContentDismiss(placement: TJPlacement) {
        val activity: Activity? = (target as MissionFragment).activity
        if (activity != null) {
            val window: Window? = activity.window
            if (window != null) {
                // A colour of 0 is fully transparent ARGB.
                window.statusBarColor = 0
            }
        }
        // Requests content again after a dismiss; onContentReady shows it only while dialogPending
        // is set.
        placement.requestContent()
    }

    override fun onContentReady(placement: TJPlacement) {
        val fragment = target as MissionFragment
        // A ready event arriving after dialogPending was cleared is ignored, so content requested
        // in onContentDismiss is not shown on its own.
        if (fragment.dialogPending) {
            if (fragment.loadingDialog.isShowing) {
                fragment.loadingDialog.dismiss()
            }
            placement.showContent()
        }
    }

    /**
     * Sets the status bar to white while content is shown and clears dialogPending, so later ready
     * events do not show content again. The dialog is dismissed here without the isShowing check
     * that onContentReady uses.
     */
    override fun onContentShow(placement: TJPlacement) {
        val fragment = target as MissionFragment
        val activity: Activity? = fragment.activity
        if (activity != null) {
            val window: Window? = activity.window
            if (window != null) {
                window.statusBarColor = ContextCompat.getColor(fragment.requireActivity(), R.color.white)
            }
        }
        fragment.dialogPending = false
        fragment.loadingDialog.dismiss()
    }

    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) = Unit

    /**
     * Posts the fragment update to the UI thread. When the fragment is detached and its activity
     * is null, the failure is dropped.
     */
    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        val fragment: Fragment = target as MissionFragment
        val activity: Activity? = fragment.activity
        if (activity != null) {
            activity.runOnUiThread(androidx.swiperefreshlayout.widget.PostedStep(fragment, 26))
        }
    }

    override fun onRequestSuccess(placement: TJPlacement) {
        placement.isContentAvailable()
        placement.isContentReady()
        val fragment: Fragment = target as MissionFragment
        val activity: Activity? = fragment.activity
        if (activity != null) {
            // Like onRequestFailure, this posts to the UI thread and does nothing when the
            // fragment has no activity.
            activity.runOnUiThread(StepRunnable(22, fragment, placement))
        }
    }

    override fun onRewardRequest(placement: TJPlacement, request: TJActionRequest, itemId: String, quantity: Int) = Unit

    /**
     * Identical in effect to clearGoogleAdsId() and saveGoogleAdsId(null).
     */
    fun resetGoogleAdsId() {
        val editor: SharedPreferences.Editor =
            Tracker.appContext!!.getSharedPreferences("HM_SharedPreferences_Info", 0).edit()
        editor.putString("HM_Google_ADS", "")
        editor.apply()
        val tracker = target as Tracker
        tracker.adsIdReady = true
        tracker.continueInit()
    }

    /**
     * Re-queries the user whenever the "user" table is invalidated and skips null results through
     * mapNotNull. The flow runs on Dispatchers.IO, and LATEST keeps only the newest user when the
     * subscriber falls behind.
     */
    fun observeUser(): io.reactivex.Flowable<UserEntity> {
        val userDao = ((target as AppHelper).wrapped as AppDatabase).userDao()
        val flow = userDao.database.invalidationTracker.createFlow("user").mapNotNull { userDao.getUser() }
        return flow.asObservable(kotlinx.coroutines.Dispatchers.IO).toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Runs the user DAO action, then five further write blocks keyed by the user's uid. Each
     * performBlocking call is its own transaction, so if a later block fails, the earlier ones
     * stay committed.
     */
    fun clearUserData(user: UserEntity) {
        val database = (target as AppHelper).wrapped as AppDatabase
        val userDao = database.snapshotStore()
        performBlocking(userDao.database, false, true, RoomDaoAction(userDao, user, 0))
        val userId = user.uid
        performBlocking(database, false, true, v_2(userId, 12))
        performBlocking(database, false, true, StepDispatcher(25))
        performBlocking(database, false, true, ShelfQueryAction(userId, 4))
        performBlocking(database, false, true, v_2(userId, 23))
        performBlocking(database, false, true, ShelfQueryAction(userId, 3))
    }

    fun mergeRecord(book: BookEntity): BookEntity {
        val chapterUpdateTime = book.chapterUpdateTime
        val database = (target as AppHelper).wrapped as AppDatabase
        val stored = database.chapterDao().findById(book.bookId)
        if (stored == null) {
            // Timestamps are in seconds; for example, 12345678 ms becomes 12345.
            database.chapterDao().insert(book.copy(bookUpdateTime = System.currentTimeMillis() / 1000L))
            return book
        }
        val storedUpdateTime = stored.chapterUpdateTime
        if (chapterUpdateTime == storedUpdateTime && book.copyright == stored.copyright) {
            // The incoming book is still inserted with a new timestamp, but the returned entity is
            // the stored one, which carries the older bookUpdateTime.
            database.chapterDao().insert(book.copy(bookUpdateTime = System.currentTimeMillis() / 1000L))
            return stored
        }
        val hasUpdate = chapterUpdateTime > storedUpdateTime && book.lastChapterId != stored.lastChapterId || stored.bookUpdateState
        val merged = book.copy(
            bookUpdateTime = System.currentTimeMillis() / 1000L, chapterLatestUpdate = stored.chapterLatestUpdate, bookUpdateState = hasUpdate
        )
        database.chapterDao().insert(merged)
        return merged
    }

    /**
     * Every element must be a BookEntity; the list cast is unchecked, so a wrong element fails
     * only when the action reads it.
     */
    fun insertAll(bookIds: ArrayList<*>, fromNotification: Boolean) {
        val bookDao = ((target as AppHelper).wrapped as AppDatabase).chapterDao()
        @Suppress("UNCHECKED_CAST")
        performBlocking(bookDao.database, false, true, SyncUpdateAction(bookDao, bookIds as ArrayList<BookEntity>, fromNotification))
    }

    /**
     * Runs two separate write transactions: first the id-pair action for this user and book, then
     * inserting a mark with the flag true and chapter 0. If the second fails, the first stays
     * committed.
     */
    fun updateReadingState(bookId: Int, userId: Int) {
        val markDao = ((target as AppHelper).wrapped as AppDatabase).chapterMarkDao()
        performBlocking(markDao.database, false, true, IdPairQuery(userId, bookId, 19))
        val mark = ChapterMarkEntity(true, userId, 0, bookId)
        performBlocking(markDao.database, false, true, DispatchLambda(21, markDao, mark))
    }

    /**
     * Builds one mark per chapter id with the flag false and writes the whole list in one
     * transaction; an empty array still runs the block with an empty list.
     */
    fun insertBatch(chapterIds: IntArray, bookId: Int, userId: Int) {
        val marks = ArrayList<ChapterMarkEntity>(chapterIds.size)
        for (chapterId in chapterIds) {
            marks.add(ChapterMarkEntity(false, userId, chapterId, bookId))
        }
        val markDao = ((target as AppHelper).wrapped as AppDatabase).chapterMarkDao()
        performBlocking(markDao.database, false, true, DispatchLambda(22, markDao, marks))
    }

    /**
     * Fetches one page of replies to a comment, 20 per page. As in fetchComments, the error-resume
     * step comes from the source and no scheduler is set.
     */
    fun fetchCommentPage(bookId: Int, commentId: Int, page: Int, sortType: Int): io.reactivex.Single<*> {
        val helper = (target as ProviderTriple).b as AppHelper
        val pageValue: Int? = page
        val source: io.reactivex.Single<CommentPaginationModel<CommentModel>> =
            ((helper.wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi)
                .getCommentReplies(bookId, commentId, 20, pageValue, sortType)
        val mapper = androidx.room.util.SharedHelpers.resolvedErrorResume(source)
        val adapter = DelegatingCallback(mapper, 25)
        val mapped = source.onErrorResumeNext(adapter as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val resultMapper = ResultMapper(10)
        val handler = GiftClickHandler(resultMapper, 14)
        return mapped.map(handler)
    }

    fun setLikeState(commentId: Int, liked: Boolean): io.reactivex.Single<*> {
        val api = (((target as ProviderTriple).b as AppHelper).wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi
        val single: io.reactivex.Single<*> =
            api.voteComment(commentId, if (liked) "give" else "cancel").subscribeOn(IoScheduler.scheduler)
        val mapper = DaoFunction(26)
        val adapter = DelegatingCallback(mapper, 25)
        val mapped = single.onErrorResumeNext(adapter as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val resultMapper = ResultMapper(5)
        val handler = GiftClickHandler(resultMapper, 8)
        return mapped.map(handler)
    }

    /**
     * Updates the download row only when one exists for this book and user. The downloaded count
     * grows by added. The in-progress count becomes total minus the old downloaded count when that
     * is positive, and otherwise keeps the stored value. Example: stored 10, added 5 and total 30
     * give 15 downloaded and 20 in progress; with total 8, 8 - 10 = -2, so the stored in-progress
     * count is kept.
     */
    fun accumulateDuration(bookId: Int, userId: Int, state: Int, added: Int, total: Int) {
        val helper = target as AppHelper
        val download = (helper.wrapped as AppDatabase).downloadDao().queryDownloadNoFlow(bookId, userId)
        if (download != null) {
            val downloaded = download.downloadedChapterNum
            val downloadDao = (helper.wrapped as AppDatabase).downloadDao()
            val newDownloaded = downloaded + added
            // Milliseconds here, unlike the seconds that mergeRecord stores.
            val currentTimeMillis = System.currentTimeMillis()
            // Fall back to the stored count when no positive remainder is given.
            var downloading: Int
            if (total == 0) {
                downloading = download.downloadingChapterNum
            } else {
                downloading = total - downloaded
                if (downloading <= 0) {
                    downloading = download.downloadingChapterNum
                }
            }
            performBlocking(
                downloadDao.database, false, true,
                DownloadStateUpdater(state, newDownloaded, currentTimeMillis, downloading, bookId, userId)
            )
        }
    }

    /**
     * Same read-modify-write as updateStats: when no snapshot row exists, the VIP fields are not
     * saved.
     */
    fun updateVipOwner(userVipOwner: UserVipOwnerModel) {
        val userDao = ((target as AppHelper).wrapped as AppDatabase).snapshotStore()
        val user = userDao.loadSnapshot()
        if (user != null) {
            user.vipExpiredTime = userVipOwner.expiryTime
            user.vipState = userVipOwner.opening
            userDao.saveSnapshot(user)
        }
    }

    /**
     * Takes the target first and the kind second, the reverse of constructor(kind, flag).
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Always uses kind 2 and keeps the triple as the target that the network methods unwrap.
     */
    constructor(store: ProviderTriple) {
        kind = 2
        target = store
    }

    /**
     * Kind 19 starts with an empty Bundle; every other kind starts with an empty,
     * insertion-ordered LinkedHashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            19 -> Bundle()
            else -> LinkedHashSet<Any?>()
        }
    }

    constructor(handler: LibraryMultiHandler, transition: Transition<*>) {
        // Only the transition becomes the target, and it is what transition() forwards to.
        kind = 13
        target = transition
    }

    constructor(context: Context, listener: ReaderGestureListener) {
        kind = 3
        // Builds a GestureHelper from the context and listener and keeps it as the target with
        // kind 3.
        target = GestureHelper(context, listener)
    }

    companion object {
        @JvmStatic
        fun ensureExhausted(list: List<*>) {
            // Throws as soon as the list has an element; an empty list returns normally, and [x]
            // throws the error built from its iterator.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw com.google.android.gms.internal.ads.StringNumberHelpers.unexpectedElementError(iterator)
            }
        }

        @JvmStatic
        fun obtainCollectionItem(
            selected: Boolean,
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int
        ): SplashDispatcher {
            // Here `selected` arrives as the first parameter but is passed last to obtain, after
            // heading=false; the item info becomes the target with kind 15.
            return SplashDispatcher(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected),
                15
            )
        }
    }

    /** Kind 21: the registration step of LibraryController's kind 26 client, run on the client's executor. */
    override fun run() {
        (target as pc.RegistrationClient).register()
    }

    /** Deletes the user's own comment; the answer is the server's message. */
    fun deleteComment(commentId: Int): io.reactivex.Single<Any?> {
        // Builds the same chain as setLikeState, including ResultMapper(5) and
        // GiftClickHandler(resultMapper, 8), so both methods map their results the same way.
        val api = (((target as ProviderTriple).b as AppHelper).wrapped as AppHelper).createApiProxy(BookApi::class.java) as BookApi
        val single: io.reactivex.Single<*> = api.deleteComment(commentId).subscribeOn(IoScheduler.scheduler)
        val mapper = DaoFunction(26)
        val adapter = DelegatingCallback(mapper, 25)
        val mapped = single.onErrorResumeNext(adapter as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
        val resultMapper = ResultMapper(5)
        val handler = GiftClickHandler(resultMapper, 8)
        return mapped.map(handler)
    }
}
