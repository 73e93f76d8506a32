/*
 * Supplies values on demand: each instance pairs a target with a type number, and invoke casts the
 * target to the class that type expects, then builds or fetches one value from it. BadgeTextLayout
 * hands an instance to lazy, so there the body runs on the first read and the Lazy caches the
 * result. Results range from drawables and argument strings to view models, DAOs, a Moshi instance
 * and Unit for the work-enqueue case. A target of the wrong class for its type throws
 * ClassCastException when invoke runs, not when the instance is built.
 */
package app.reader

import app.ad.fragment.BaseAdFragment
import useraction.UserActionDao
import android.database.sqlite.SQLiteOpenHelper
import androidx.core.content.ContextCompat
import com.elritix.data.network.request.RequestBookShelfListModel
import com.elritix.data.network.model.CloudBookModel
import com.fentalix.app.ActionDialogDelegateFragment
import com.fentalix.app.BaseActivity
import com.fentalix.app.FentaLixApplication
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.bookdetail.BookReportDialog
import com.fentalix.app.ui.feedback.detail.FeedBackDetailFragment
import com.fentalix.app.ui.feedback.detail.FeedBackDetailViewModel
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackFragment
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackViewModel
import com.fentalix.app.ui.feedback.user.UserFeedBackFragment
import com.fentalix.app.ui.feedback.user.UserFeedViewModel
import com.fentalix.app.ui.home.model_helpers.ViewBindingHolder
import com.fentalix.app.ui.home.model_helpers.ViewBindingKotlinModel
import com.fentalix.app.ui.main.MainFragment
import com.fentalix.app.ui.main.MainViewModel
import com.fentalix.app.ui.main.VipDailyRewardsDialog
import com.fentalix.app.ui.message.NotificationActivity
import com.fentalix.app.ui.message.NotificationController
import com.fentalix.app.ui.payment.PaymentController
import com.fentalix.app.ui.profile.nickname.NickNameFragment
import com.fentalix.app.ui.profile.nickname.NickNameViewModel
import com.fentalix.app.ui.reader.end.EndController
import com.fentalix.app.ui.web.MenuAdapter
import com.fentalix.app.ui.web.MenuDialog
import com.fentalix.app.ui.web.MenuDialogCallback
import com.elritix.data.ActivityDataSource
import com.elritix.data.comment.database.AppDatabase_Impl as CommentAppDatabase_Impl
import com.elritix.data.network.adapter.CloudBookModelJsonAdapter
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.useraction.database.AppDatabase_Impl
import comment.CommentLikeDao
import database.DatabaseRefHolder
import group.deny.ad.interstitial.InterstitialAdMobActivity
import group.deny.common.AppUpdateObserver
import app.storage.CacheContextWrapper
import java.io.File
import presentation.ReadingPreferenceFragment
import presentation.ReadingPrefsViewModel
import app.dispatch3.ViewModelFactory

// Lazy initializers; [type] selects which one runs on [target].
class ProviderFactory(
    @JvmField val target: Any,
    @JvmField val type: Int,
) : () -> Any? {

    /**
     * Dispatches on type, and each branch reads only its own target, so repeated calls redo the
     * work unless the caller caches the result, as lazy does.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val view = target as BadgeTextLayout
                // The !! turns a null from getDrawable into a NullPointerException, so the Lazy in
                // BadgeTextLayout never yields null from this branch.
                ContextCompat.getDrawable(view.context, R.drawable.icon_ad_chapter_end)!!
            }
            1 -> {
                val dialog = target as ReportIssueDialog
                // Missing arguments and a missing "text" key both give an empty string, never
                // null.
                dialog.arguments?.getString("text") ?: ""
            }
            2 -> {
                val connectionManager = target as m3.ConnectionOpener
                connectionManager.j(":memory:")
            }
            3 -> {
                val pool = target as androidx.room.coroutines.ConnectionPoolConfig
                pool.a.j(pool.b)
            }
            4 -> {
                val openHelper = target as androidx.sqlite.db.framework.OpenHelperSettings
                // When b is non-null and d is true, the helper receives the absolute path of a
                // file named b under a's no-backup files directory. In every other case, including
                // a null b, b is passed through unchanged. Apart from that, both branches pass the
                // same arguments and set write-ahead logging from g before returning.
                if (openHelper.b != null && openHelper.d) {
                    androidx.sqlite.db.framework.FrameworkOpenHelper(
                        openHelper.a,
                        File(openHelper.a.getNoBackupFilesDir(), openHelper.b).absolutePath,
                        DatabaseRefHolder(7),
                        openHelper.c,
                        openHelper.e,
                    ).apply { setWriteAheadLoggingEnabled(openHelper.g) }
                } else {
                    androidx.sqlite.db.framework.FrameworkOpenHelper(
                        openHelper.a,
                        openHelper.b,
                        DatabaseRefHolder(7),
                        openHelper.c,
                        openHelper.e,
                    ).apply { setWriteAheadLoggingEnabled(openHelper.g) } as SQLiteOpenHelper
                }
            }
            // Rejects the continuation if any of its ids also appears among its prerequisites. If
            // ids holds "a" and that set contains "a", it throws before anything is written.
            5 -> run {
                val continuation = target as androidx.work.impl.WorkContinuationImpl
                val workManager = continuation.workManagerImpl
                val visited = HashSet<String>()
                visited.addAll(continuation.ids)
                val prerequisites = androidx.work.impl.WorkContinuationImpl.prerequisitesFor(continuation)
                var hasFoundCycle = false
                val iterator = visited.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        visited.removeAll(continuation.ids)
                        break
                    }
                    if (prerequisites.contains(iterator.next())) {
                        hasFoundCycle = true
                        break
                    }
                }
                if (hasFoundCycle) {
                    throw IllegalStateException("WorkContinuation has cycles ($continuation)")
                }
                val workDatabase = workManager.workDatabase
                val configuration = workManager.configuration
                workDatabase.beginTransaction()
                var needsScheduling = false
                // endTransaction runs in finally, so it always follows beginTransaction even when
                // the enqueue step throws. setTransactionSuccessful is reached only when the call
                // before it returns normally.
                try {
                    // If this throws, the transaction ends without being marked successful, so its
                    // writes are rolled back, and the exception leaves invoke before any
                    // scheduling.
                    needsScheduling = androidx.work.impl.utils.EnqueueRunnable(continuation).addToDatabase()
                    workDatabase.setTransactionSuccessful()
                } finally {
                    workDatabase.endTransaction()
                }
                // Scheduling happens after endTransaction, outside the try, and only when
                // addToDatabase reported it was needed.
                if (needsScheduling) {
                    androidx.work.impl.Schedulers.schedule(configuration, workManager.workDatabase, workManager.schedulers)
                }
                // The branch yields Unit, since its work lies entirely in the enqueue and
                // scheduling side effects.
                Unit
            }
            6 -> {
                val fragment = target as BaseAdFragment<*>
                // Returns whatever the fragment's adPages property holds at the moment of the
                // call.
                fragment.adPages
            }
            7 -> {
                val page = target as InterstitialAdMobActivity
                // Wraps the single page in a new mutable list, so adding pages to it does not
                // touch the activity.
                mutableListOf(page.adPage)
            }
            8 -> {
                val fragment = target as ActionDialogDelegateFragment
                // requireContext throws IllegalStateException when the fragment is not attached.
                // The cast throws unless the application object is a FentaLixApplication.
                fragment.requireContext().applicationContext as FentaLixApplication
            }
            9 -> {
                val activity = target as BaseActivity
                // Null when no fragment with this tag is held by the activity's support fragment
                // manager.
                activity.supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
            }
            10 -> {
                val f = target as BookReportDialog
                // False when the arguments are null or lack the key.
                f.arguments?.getBoolean("is_report_chapter", false) ?: false
            }
            11 -> {
                val f = target as FeedBackDetailFragment
                // Built against the fragment's own store, so the view model lives as long as this
                // fragment and is shared by every lookup in that store.
                val provider = androidx.lifecycle.ViewModelProvider(
                    f.viewModelStore,
                    BookDetailViewModelFactory(
                        f.feedId,
                        4,
                    ),
                    f.defaultViewModelCreationExtras,
                )
                val modelClass = FeedBackDetailViewModel::class
                // qualifiedName is null only for local and anonymous classes, which cannot be
                // keyed this way.
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                // The key has the same form ViewModelProvider.get(Class) builds by default, so a
                // lookup by class in the same store returns this same instance. On the first
                // request the factory creates it.
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java,
                )
            }
            12 -> {
                val fragment = target as SubmitFeedBackFragment
                // Same lookup as type 11, but with ViewModelFactory(8) in place of a factory built
                // from fragment data.
                val provider = androidx.lifecycle.ViewModelProvider(
                    fragment.viewModelStore,
                    ViewModelFactory(8),
                    fragment.defaultViewModelCreationExtras,
                )
                val modelClass = SubmitFeedBackViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java,
                )
            }
            13 -> {
                val fragment = target as UserFeedBackFragment
                // Fragment-scoped like type 12. Only the factory argument and the view-model class
                // differ.
                val provider = androidx.lifecycle.ViewModelProvider(
                    fragment.viewModelStore,
                    ViewModelFactory(9),
                    fragment.defaultViewModelCreationExtras,
                )
                val modelClass = UserFeedViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java,
                )
            }
            14 -> {
                val viewHolder = target as ViewBindingHolder
                viewHolder.viewBinding
            }
            15 -> {
                val viewBindingModel = target as ViewBindingKotlinModel<*>
                ViewBindingKotlinModel.findBindingMethod(viewBindingModel)
            }
            16 -> {
                val fragment = target as MainFragment
                val activity = fragment.requireActivity()
                // Uses the activity's store and extras rather than the fragment's. Every fragment
                // of that activity that looks up MainViewModel this way gets the same instance,
                // and it outlives this fragment.
                val provider = androidx.lifecycle.ViewModelProvider(
                    activity.viewModelStore,
                    ViewModelFactory(11),
                    activity.defaultViewModelCreationExtras,
                )
                val modelClass = MainViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java,
                )
            }
            17 -> {
                val dialog = target as VipDailyRewardsDialog
                // Empty string when the arguments are null or have no "dialog_title" entry.
                dialog.arguments?.getString("dialog_title") ?: ""
            }
            18 -> {
                val activity = target as NotificationActivity
                val defaultType = 2
                // Falls back to 2 both when the intent is null and when it has no "type" extra. An
                // intent carrying type 5 yields 5.
                activity.intent?.getIntExtra("type", defaultType) ?: defaultType
            }
            19 -> {
                val controller = target as NotificationController
                // Null when no listener is set. Otherwise the branch returns whatever the listener
                // returns.
                controller.readAllListener?.invoke()
            }
            20 -> {
                val controller = target as PaymentController
                // The result is whatever onLimitFinished returns for this controller.
                PaymentController.onLimitFinished(controller)
            }
            21 -> {
                val fragment = target as NickNameFragment
                val provider = androidx.lifecycle.ViewModelProvider(
                    fragment.viewModelStore,
                    ViewModelFactory(17),
                    fragment.defaultViewModelCreationExtras,
                )
                val modelClass = NickNameViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java,
                )
            }
            22 -> {
                val controller = target as EndController
                EndController.onLastPageClicked(controller)
            }
            23 -> {
                val dialog = target as MenuDialog
                // Each call builds a new adapter whose callback wraps this dialog together with
                // the value 2.
                MenuAdapter(MenuDialogCallback(dialog, 2))
            }
            24 -> {
                val dataSource = target as ActivityDataSource
                // For a user id of 42 the key is "vip_detail_info:user:42". A cache miss makes the
                // whole branch return null, and only a hit is converted by toUserVipOwner.
                val cacheKey = "vip_detail_info:user:${dataSource.store.userId()}"
                dataSource.store.cache.getUserVipOwner(cacheKey)?.let {
                    android.support.v4.media.session.AppHelpers.toUserVipOwner(it)
                }
            }
            25 -> {
                val factory = target as CacheContextWrapper
                val builder = com.squareup.moshi.Moshi.Builder()
                // Reading them forces both lazy stores. The casts throw if they hold any other
                // adapter type. Each adapter is bound to its exact model class.
                builder.add(CloudBookModel::class.java, factory.fallbackStore as CloudBookModelJsonAdapter)
                builder.add(
                    RequestBookShelfListModel::class.java,
                    factory.secondaryStore as RequestBookShelfListModelJsonAdapter,
                )
                // Each call builds a new Moshi. Types other than the two registered here use
                // Moshi's standard adapters.
                builder.build()
            }
            26 -> {
                val database = target as AppDatabase_Impl
                // Each call creates a new DAO over the given database, so a caller that needs a
                // single instance must cache it.
                UserActionDao(database)
            }
            27 -> {
                val db = target as CommentAppDatabase_Impl
                // The comment database class is imported under an alias because both database
                // classes share the simple name AppDatabase_Impl.
                CommentLikeDao(db)
            }
            28 -> {
                val context = (target as AppUpdateObserver).context
                // The factory keeps one manager for the process, so every caller shares it.
                com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(context)
            }
            else -> {
                // Every type outside 0 to 28 lands here. An unknown type with a target that is not
                // a ReadingPreferenceFragment therefore fails with ClassCastException rather than
                // returning null.
                val fragment = target as ReadingPreferenceFragment
                val provider = androidx.lifecycle.ViewModelProvider(
                    fragment.viewModelStore,
                    ViewModelFactory(26),
                    fragment.defaultViewModelCreationExtras,
                )
                val modelClass = ReadingPrefsViewModel::class
                val qualifiedName = modelClass.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                    modelClass.java,
                )
            }
        }
    }
}
