/*
 * Packs many unrelated one-argument callbacks into one Function1 and picks the behaviour by
 * caseId. Each branch casts receiver, captured and the argument to the types it expects, so a
 * wrong pairing fails with ClassCastException inside invoke. Cases 0–2 decide whether an Rx
 * Emitter completes or fails after an error. Cases 3–5 persist fetched models to preferences and
 * the database. Case 6, cases 13–22 and case 26 onward insert the captured value through a DAO on
 * the given connection. The rest drive UI work: search results, reader page checks, epoxy list
 * building, animation and language change.
 */
package com.elritix.data

import com.fentalix.app.FunctionAdapter
import android.content.res.Resources
import android.view.View
import android.view.animation.AnimationSet
import androidx.recyclerview.widget.RecyclerView
import app.quasalix.ItemSensorData
import app.quasalix.SectionViewModel
import search.SearchDao
import entity.SearchHistory
import app.channel.ChannelViewModel
import com.fentalix.app.ui.comment.dialog.CommentDialogFunction
import com.fentalix.app.ui.home.epoxy_models.FooterChangeItem
import app.reader.page.PageItem
import com.welvano.app.view.PageView
import com.welvano.app.view.ReaderView
import com.tapjoy.TJAdUnitJSBridge
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import com.xm.analytics.SensorsAnalytics
import app.data.ChapterDao
import app.data.ChapterDao2
import callbacks.ErrorMapping
import app.data.PositionDao
import app.data.ProgressDao
import app.data.ReadHistoryDao
import app.data.ScheduleDao
import app.data.ChapterSubscriptionDao
import app.data.WorkNameDao
import app.data.WorkTagDao
import app.language.LanguageSelectDialog
import app.ui.emailbind.BindEmailViewModel
import app.book.entity.BookEntity
import app.book.entity.BookLibraryEntity
import app.book.entity.BookShelfEntity
import app.book.entity.BookmarkEntity
import app.book.entity.DownloadEntity
import app.book.entity.HistoryOp
import app.book.entity.PaymentOrderEntity
import entity.ReadHistoryEntity
import entity.ChapterSubscriptionEntity
import app.epoxy.models.LoadMoreEndedItemModel
import app.network.rx.KeyedStreams
import app.ads2.AdConfigDao
import app.ads2.H5ConfigProvider
import useraction.UserActionDao
import useraction.UserActionShowTimeEntity
import group.deny.app.util.LocaleUtil as LanguageManager
import app.provider3.ServiceLocator
import app.model.Book
import app.model.Pagination
import app.model.StoreRecommend
import app.navigation.MessageHelper
import app.network.ApiService
import org.json.JSONObject
import app.reader.page.TextPage
import io.reactivex.Emitter
import app.recommend.BookMoreListItemModel
import app.recommend.RecommendUiStateHandler
import app.recommend.RecommendMoreFragment
import app.resource.ComponentResource
import app.resource.ErrorResource as ErrorState
import resource.SuccessState
import com.fentalix.app.ConsumerAdapter
import app.tapjoy.WorkerScheduler
import androidx.sqlite.SQLiteConnection as DbConnection
import java.util.Locale

/**
 * caseId selects the branch, and receiver and captured are held untyped until then. Any
 * combination can be constructed, and mistakes appear only when invoke runs.
 */
class DispatchLambda(val caseId: Int, val receiver: Any?, val captured: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Every branch yields Unit except case 8, which yields a Boolean, and case 12, which
        // yields whatever the bridge call returns.
        return when (this.caseId) {
            0 -> {
                val model = this.receiver as RecommendModel
                val emitter = this.captured as Emitter<Any?>
                val th = p1 as Throwable
                // Non-empty cached data turns the error into a normal completion without any item.
                // Null or empty data passes the original Throwable on. For example, data with 3
                // entries leads to onComplete and no onError.
                val data: Collection<*>? = model.data
                if (data != null && !data.isEmpty()) {
                    emitter.onComplete()
                } else {
                    emitter.onError(th)
                }
                Unit
            }
            1 -> {
                val model = this.receiver as NewGenreListModel?
                val emitter = this.captured as Emitter<Any?>
                val th = p1 as Throwable
                // Only null counts as missing here; a non-null model completes even if its
                // contents are empty.
                if (model == null) {
                    emitter.onError(th)
                } else {
                    emitter.onComplete()
                }
                Unit
            }
            2 -> {
                val model = this.receiver as DiscoverChannelListModel?
                val emitter = this.captured as Emitter<Any?>
                val th = p1 as Throwable
                // Unlike cases 0 and 1, a usable model is emitted with onNext before completing,
                // so subscribers get it in place of the error. An empty list counts as unusable.
                if (model != null && model.list.isNotEmpty()) {
                    emitter.onNext(model)
                    emitter.onComplete()
                } else {
                    emitter.onError(th)
                }
                Unit
            }
            3 -> {
                val dataSource = this.receiver as ActivityDataSource
                val emitter = this.captured as Emitter<Any?>
                val list = p1 as List<*>
                val preferences = dataSource.dataStore.preferences
                val currentTimeMillis = System.currentTimeMillis()
                val store = dataSource.dataStore
                // Keys combine user id and language, so each user and language pair has its own
                // entry; user 42 with lang "en" gives "motion_menu_time_42en" and
                // "motion_menu_42en".
                val userId = store.getUserId().toString()
                val lang = store.preferences.getSystemLang()
                // In this putLong call the value comes before the key.
                preferences.putLong(currentTimeMillis, "motion_menu_time_$userId$lang")
                // Serialises the list through a Moshi adapter for List<MotionMenuModel>, so the
                // elements are expected to be MotionMenuModel.
                val json = preferences.cacheContext.moshi
                        .adapter<Any>(androidx.work.MiscHelpers.parameterizedType(List::class.java, MotionMenuModel::class.java), emptySet(), null)
                        .toJson(list)
                preferences.putString("motion_menu_$userId$lang", json)
                // The list is passed on only after both the timestamp and the JSON have been
                // written.
                emitter.onNext(list)
                emitter.onComplete()
                Unit
            }
            4 -> {
                val dataSource = this.receiver as ActivityDataSource
                val key = this.captured as String
                val userVipOwnerModel = p1 as UserVipOwnerModel
                val store = dataSource.dataStore
                // The model goes to the database and its JSON goes to preferences under the
                // captured key. Only then is the "user_detail_vip_info" key emitted, so listeners
                // are signalled after both writes.
                store.database.updateVipOwner(userVipOwnerModel)
                val preferences = store.preferences
                val moshi = preferences.cacheContext.moshi
                preferences.putString(key, UserVipOwnerModelJsonAdapter(moshi).toJson(userVipOwnerModel))
                KeyedStreams.emitKey("user_detail_vip_info")
                Unit
            }
            5 -> {
                // Same steps as case 4, reached through the ReaderRepository's store.
                val readerRepository = this.receiver as ReaderRepository
                val key = this.captured as String
                val userVipOwnerModel = p1 as UserVipOwnerModel
                readerRepository.store.database.updateVipOwner(userVipOwnerModel)
                val preferences = readerRepository.store.preferences
                val moshi = preferences.cacheContext.moshi
                preferences.putString(key, UserVipOwnerModelJsonAdapter(moshi).toJson(userVipOwnerModel))
                KeyedStreams.emitKey("user_detail_vip_info")
                Unit
            }
            // Inserts the captured entity with the connection given as the argument. Cases 13–22
            // and 26 onward use the same pattern with other DAOs and entity types.
            6 -> {
                (receiver as UserActionDao).insertAdapter.insert(p1 as DbConnection, captured as UserActionShowTimeEntity)
                Unit
            }
            7 -> {
                val sectionViewModel = this.receiver as SectionViewModel
                val subject = sectionViewModel.keywordSubject
                val key = this.captured as String
                // Success needs non-null data holding at least one book. Null data or an empty
                // page falls through to an error resource with code 0 and an empty message.
                val data = (p1 as ComponentResource<*>).data
                if (data != null) {
                    val items = (data as Pagination).data as List<Book>
                    if (items.isNotEmpty()) {
                        // The cache and the emitted value get separate copies of the list, so
                        // changing one leaves the other alone.
                        sectionViewModel.sectionCache.put(key, items.toMutableList())
                        val list = items.toMutableList()
                        subject.onNext(ComponentResource(SuccessState.instance, list))
                        // Returning early skips the error emission below.
                        return Unit
                    }
                }
                subject.onNext(ComponentResource(ErrorState(0, "")))
                Unit
            }
            8 -> {
                val readerView = this.receiver as ReaderView
                val list = this.captured as List<*>
                val view = p1 as View
                // Yields true only for a PageView showing a CONTENT TextPage of the reader's
                // current chapter whose hasTitle flag differs from whether its charOffset is in
                // the captured list and it has lines. For example, hasTitle false with a listed
                // offset and non-empty lines gives true.
                var result = true
                if (view is PageView) {
                    val loader = readerView.mCurrentChapterItem
                    if (loader != null) {
                        // A page from another chapter, a non-content style or a non-text page
                        // gives false.
                        if (view.currentPageItem.chapterId == loader.getChapterId()
                                && view.currentPageItem.pageStyle == PageItem.PageStyle.CONTENT
                                && view.currentPageItem.page is TextPage) {
                            val textPage = view.currentPageItem.page as TextPage
                            if (view.currentPageItem.hasTitle
                                    == (list.contains(textPage.charOffset) && textPage.lines.isNotEmpty())) {
                                result = false
                            }
                        } else {
                            result = false
                        }
                    } else {
                        // With no current chapter loaded, the check cannot match and yields false.
                        result = false
                    }
                } else {
                    result = false
                }
                result
            }
            9 -> {
                FooterChangeItem.playAnimation(this.receiver as FooterChangeItem, this.captured as AnimationSet)
                Unit
            }
            10 -> {
                val recommendMoreFragment = this.receiver as RecommendMoreFragment
                val book = this.captured as Book
                val tag = p1 as String
                val context = recommendMoreFragment.requireContext()
                // The clicked tag string opens its book list, with the captured book's sectionId
                // passed as text.
                android.support.v4.media.session.AppHelpers.openTagBookList(context, tag, book.sectionId.toString())
                Unit
            }
            11 -> {
                val storeRecommend = this.receiver as StoreRecommend
                val fragment = this.captured as RecommendMoreFragment
                val controller = p1 as com.airbnb.epoxy.EpoxyController
                // Builds one row per book, with id "bookMoreListItem " plus the book id so each
                // row's id follows its book.
                storeRecommend.books.forEachIndexed { index, book ->
                    val itemModel = BookMoreListItemModel()
                    itemModel.id("bookMoreListItem " + book.id)
                    // each setter marks its attribute as assigned before storing the value
                    val assignedAttributes = itemModel.setFlags
                    assignedAttributes.set(1)
                    itemModel.book = book
                    // index fills both position fields and the fragment's mID fills the fifth
                    // argument; the remaining fields are null.
                    val sensorData = ItemSensorData(book.id.toString(), index, index, null, fragment.mID,
                            null, null, null, null, null)
                    assignedAttributes.set(2)
                    itemModel.sensorData = sensorData
                    val itemClickAction = RecommendUiStateHandler(fragment, 1)
                    itemModel.listener = itemClickAction
                    // Tag clicks on each row come back into this class as case 10, carrying the
                    // same fragment and that row's book.
                    val tagClickAction = DispatchLambda(10, fragment, book)
                    itemModel.itemClickListener = tagClickAction
                    val secondaryAction = CommentDialogFunction(fragment, 4)
                    itemModel.visibilityChangeListener = secondaryAction
                    controller.add(itemModel)
                }
                // Added after the loop, so the ended marker is always the last row, even when
                // books is empty.
                val endedModel = LoadMoreEndedItemModel()
                endedModel.id("loadMoreEndedItem")
                controller.add(endedModel)
                Unit
            }
            // Returns the bridge call's result directly instead of Unit.
            12 -> (receiver as TJAdUnitJSBridge).a(this.captured as String, p1 as Boolean)
            13 -> {
                (receiver as ChapterDao).insertAdapter.insert(p1 as DbConnection, captured as BookEntity)
                Unit
            }
            14 -> {
                (receiver as PositionDao).insertAdapter.insert(p1 as DbConnection, captured as BookLibraryEntity)
                Unit
            }
            15 -> {
                (receiver as ChapterDao2).insertAdapter.insert(p1 as DbConnection, captured as BookShelfEntity)
                Unit
            }
            16 -> {
                (receiver as ScheduleDao).insertAdapter.insert(p1 as DbConnection, captured as BookmarkEntity)
                Unit
            }
            17 -> {
                (receiver as WorkTagDao).insertAdapter.insert(p1 as DbConnection, captured as DownloadEntity)
                Unit
            }
            18 -> {
                (receiver as ProgressDao).insertAdapter.insert(p1 as DbConnection, captured as HistoryOp)
                Unit
            }
            19 -> {
                (receiver as WorkNameDao).insertAdapter.insert(p1 as DbConnection, captured as PaymentOrderEntity)
                Unit
            }
            20 -> {
                (receiver as ReadHistoryDao).insertAdapter.insert(p1 as DbConnection, captured as ReadHistoryEntity)
                Unit
            }
            21 -> {
                (receiver as ChapterSubscriptionDao).insertAdapter.insert(p1 as DbConnection, captured as ChapterSubscriptionEntity)
                Unit
            }
            // Hands the whole list to the insert adapter in one call, unlike case 21, which
            // inserts a single entity.
            22 -> {
                (receiver as ChapterSubscriptionDao).insertAdapter.insert(p1 as DbConnection, captured as ArrayList<ChapterSubscriptionEntity>)
                Unit
            }
            23 -> {
                val recyclerView = this.receiver as RecyclerView
                val languageSelectDialog = this.captured as LanguageSelectDialog

                // Maps the list position to a locale: positions 0 to 8 are handled and any other
                // value throws IllegalArgumentException. The dialog's rows must therefore stay in
                // this order.
                val locale: Locale = when (p1 as Int) {
                    0 -> Locale.US
                    1 -> Locale("es", "es")
                    2 -> Locale.FRANCE
                    3 -> Locale("id", "id")
                    4 -> Locale("pt", "PT")
                    5 -> Locale("ru", "RU")
                    6 -> Locale.SIMPLIFIED_CHINESE
                    7 -> Locale.TRADITIONAL_CHINESE
                    8 -> Locale("th", "TH")
                    else -> throw IllegalArgumentException()
                }

                // Changes the configuration object taken from the RecyclerView's resources in
                // place, then passes that same object to the activity before the language is
                // applied to the application context.
                val configuration = recyclerView.resources.configuration
                configuration.setLocale(locale)

                languageSelectDialog.requireActivity().onConfigurationChanged(configuration)
                LanguageManager.apply(languageSelectDialog.requireContext().applicationContext)
                val languageViewModel = languageSelectDialog.activityViewModel
                // The server is told about the language only for logged-in users. The disposable
                // is added to the view model's disposables.
                if (ServiceLocator.isLoggedIn()) {
                    // report the chosen language to the server
                    val repository = languageViewModel.repository
                    val lang = ServiceLocator.getLanguageTag()
                    val remote = repository.coreStore.remote
                    val request = remote.api.setUserLang(lang)
                    // subscribe() is given no error callback, so failures are handled earlier by
                    // onErrorResumeNext with the mapped error handler.
                    val mapper = FunctionAdapter(18, MappingFunction(8))
                    val mapped = request.map(mapper)
                    val errorHandler = ConsumerAdapter(ErrorMapping(26), 25)
                    val disposable = mapped.onErrorResumeNext(errorHandler).subscribe()
                    languageViewModel.disposables.add(disposable)
                }
                val mainViewModel = languageSelectDialog.mainViewModel
                // Sets forceRefresh and resets the stored AB test position to "home" before the
                // main screen reopens.
                mainViewModel.forceRefresh = true
                mainViewModel.appConfigRepository.coreStore.preferences.putString("ab_test_position", "home")
                SensorsAnalytics.setAppLanguage(locale.toLanguageTag())
                val languageTag = locale.toLanguageTag()
                // Records both the chosen tag and the device's first system locale. For example,
                // picking position 2 on a device set to German tracks "fr-FR" and "de-DE".
                val systemTag = Resources.getSystem().configuration.locales.get(0).toLanguageTag()
                val jsonObject = JSONObject()
                jsonObject.put("language", languageTag)
                jsonObject.put("system_language", systemTag)
                // The tracking event is skipped when sensorsDataApi is null.
                SensorsAnalytics.sensorsDataApi?.track("user_change_language", jsonObject)
                // Schedules the point wall worker after the language settings and tracking above
                // are done.
                WorkerScheduler.schedulePointWallWorker()

                // Reopening the main screen on the dialog's tabName comes last, after every
                // setting has been stored.
                MessageHelper.openMain(languageSelectDialog.requireContext(), languageSelectDialog.tabName)
                Unit
            }
            24 -> {
                (receiver as BindEmailViewModel).emailSubject.onNext(captured as String)
                Unit
            }
            25 -> {
                // Same flow as case 7, but caching in searchCache and emitting on
                // linkStateSubject.
                val channelViewModel = this.receiver as ChannelViewModel
                val subject = channelViewModel.linkStateSubject
                val key = this.captured as String
                val data = (p1 as ComponentResource<*>).data
                if (data != null) {
                    val items = (data as Pagination).data as List<Book>
                    if (items.isNotEmpty()) {
                        channelViewModel.searchCache.put(key, items.toMutableList())
                        val list = items.toMutableList()
                        subject.onNext(ComponentResource(SuccessState.instance, list))
                        return Unit
                    }
                }
                subject.onNext(ComponentResource(ErrorState(0, "")))
                Unit
            }
            26 -> {
                (receiver as SearchDao).insertAdapter.insert(p1 as DbConnection, captured as SearchHistory)
                Unit
            }
            // Inserts the captured list as one batch; the final else branch does the same through
            // the H5ConfigProvider's adapter.
            27 -> {
                (receiver as AdConfigDao).insertAdapter.insert(p1 as DbConnection, this.captured as ArrayList<Nothing>)
                Unit
            }
            else -> {
                (receiver as H5ConfigProvider).insertAdapter.insert(p1 as DbConnection, this.captured as ArrayList<Nothing>)
                Unit
            }
        }
    }
}
