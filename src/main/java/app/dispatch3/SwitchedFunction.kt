/*
 * Packs about thirty unrelated callbacks into one function object: the constructor fixes a case
 * number and two captured values, and each call casts those values and the single argument to the
 * types that case expects and runs that case's body. Cases 1 to 10 write WorkManager tables
 * through the given SQLiteConnection, cases 0 and 13 to 27 serve screens and Epoxy controllers,
 * and 16 and 26 to 29 take part in Rx chains. Side-effect cases return Unit, while others return a
 * value such as a row count, a mapped list or a delegate's result. A wrong pairing of case and
 * argument types fails with ClassCastException only when the function is invoked.
 */
package app.dispatch3

import app.resource.ComponentResource
import android.os.Bundle
import androidx.sqlite.SQLiteConnection
import androidx.work.WorkInfo
import app.payment.SkuItem
import com.airbnb.epoxy.EpoxyController
import com.fentalix.app.EventTracker
import com.fentalix.app.EventParams
import com.fentalix.app.ui.bookdetail.DetailController
import com.fentalix.app.ui.genre.GenreTopController
import com.fentalix.app.ConsumerWrapper
import com.fentalix.app.ui.home.model_helpers.EpoxyCarouselNoSnapBuilder
import com.fentalix.app.ui.library.LibraryStateHandler
import com.fentalix.app.ui.library.LibraryFolderInvokeHandler
import com.fentalix.app.ui.library.LibraryToggleHandler
import com.fentalix.app.ui.library.LibraryFragment
import com.fentalix.app.ui.library.LibraryRecommendItemModel
import com.fentalix.app.ui.main.PaymentEventHandler
import com.fentalix.app.ui.main.PaymentViewModel as MainViewModel
import com.fentalix.app.ui.message.MessageViewModel
import com.fentalix.app.ui.message.NotificationController
import com.fentalix.app.ui.message.NotificationFragment
import com.fentalix.app.ui.payment.PaymentController
import com.fentalix.app.ui.payment.ProductItem
import com.fentalix.app.ui.payment.dialog.PaymentDialogController
import com.fentalix.app.ui.payment.dialog.PaymentViewModel as PaymentDialogViewModel
import com.fentalix.app.ui.reader.end.EndController
import com.fentalix.app.ui.reader.end.EndBookViewModel
import com.fentalix.app.ui.web.ExternalWebFragment
import com.fentalix.app.ui.web.MenuDialog
import com.elritix.data.DispatchLambda
import com.fentalix.app.FunctionWrapper
import com.elritix.data.PaymentRepository
import com.elritix.data.ModelMapper3
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.domain.model.ActOperation
import app.model.PurchaseProduct
import com.xm.analytics.SensorsAnalytics
import androidx.work.impl.model.WorkTypeConverters
import app.binding.GenrePageBinding
import com.fentalix.app.FunctionAdapter
import app.coroutine.handler.HandlerDispatcher
import kotlin.jvm.internal.Ref
import kotlin.math.min
import app.data.Counter
import app.model.DeepLinkMessage
import app.model.Message2
import app.model.PurchaseProduct as Product
import models.RecommendPage
import app.model.Recommend
import app.navigation.DeepLinkRouter
import app.network.ApiService
import org.json.JSONObject
import io.reactivex.CompletableEmitter
import app.provider3.ServiceLocator
import app.billing.BillingPaymentManager
import resource.SuccessState
import app.quasalix.ItemSensorData

/**
 * case picks the branch for the whole life of the object, arg1 and arg2 hold what it captured, and
 * every value outside 0 to 28, negatives included, runs the final else branch.
 */
class SwitchedFunction(val case : Int, val arg1 : Any?, val arg2 : Any?) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when(case) {
            0 -> {
                val self = arg1 as GenreTopController
                val fragment = arg2 as GenreFragment
                val sel=p1 as Int
                self.setSelect(sel)
                //定位到列表正确位置
                fragment.syncEnabled = false
                // The fallback of 0 scrolls to the top when sel has no entry in topMap, and sync
                // is switched off first so this scroll starts with it disabled.
                fragment.scrollToPosition((fragment.binding!! as GenrePageBinding).genreList,
                    fragment.genreController.topMap[sel] ?: 0)
                Unit
            }
            1 -> {
                // Cases 1, 2, 4, 5, 9 and 10 share this shape: arg1 supplies the DAO and arg2 the row it inserts.
                val pair=p1 as SQLiteConnection
                // The DAO's own insert is used, so the connection passed in p1 is cast but not
                // otherwise read.
                val self = arg1 as androidx.work.impl.model.DependencyDao
                self.insertDependency(arg2 as androidx.work.impl.model.Dependency)
                Unit
            }
            2 -> {
                val pair=p1 as SQLiteConnection
                val self = arg1 as androidx.work.impl.model.PreferenceDao
                self.insertPreference(arg2 as androidx.work.impl.model.Preference)
                Unit
            }
            3 -> {
                val sqLiteConnection = p1 as SQLiteConnection
                val self = arg1 as androidx.work.impl.model.SystemIdInfoReader
                // Unlike the DAO cases around it, this insert takes the connection from p1
                // explicitly along with the row from arg2.
                self.b.insert(sqLiteConnection, arg2 as androidx.work.impl.model.SystemIdInfo)
                Unit
            }
            4 -> {
                val database = p1 as SQLiteConnection
                val self = arg1 as androidx.work.impl.model.WorkNameDao
                self.insert(arg2 as androidx.work.impl.model.WorkName)
                Unit
            }
            5 -> {
                val db = p1 as SQLiteConnection
                val self = arg1 as androidx.work.impl.model.WorkProgressDao
                self.insert(arg2 as androidx.work.impl.model.WorkProgress)
                Unit
            }
            6 -> {
                val incomingMethodType = p1 as SQLiteConnection
                // SQLite bind indexes start at 1, so 1 is the output blob and 2 is the work id.
                incomingMethodType.prepare("UPDATE workspec SET output=? WHERE id=?").apply {
                    try{
                        bindBlob(1,androidx.work.Data.toByteArrayInternal(arg1 as androidx.work.Data))
                        bindText(2,arg2 as String)
                        step()
                    }finally {
                        // close sits in finally so the prepared statement is released even when
                        // serialization, a bind or step throws.
                        close()
                    }
                }
                Unit
            }
            7 -> {
                val state = arg1 as WorkInfo.State
                val id = arg2 as String
                val db = p1 as SQLiteConnection
                db.prepare("UPDATE workspec SET state=? WHERE id=?").run {
                    try {
                        bindLong(1,WorkTypeConverters.stateToInt(state).toLong())
                        bindText(2,id)
                        step()
                        // This is the last expression of the try, so the changed-row count becomes
                        // the value of run and the result of invoke, not Unit.
                        androidx.room.util.getTotalChangedRows(db)
                    }finally {
                        close()
                    }
                }
            }
            8 -> {
                val name = arg1 as String
                val self = arg2 as androidx.work.impl.model.WorkSpecDao
                // The DAO reads the rows of the work named name with their tags and progress.
                self.getWorkStatusPojoForName(name)
            }
            9 -> {
                val conn = p1 as SQLiteConnection
                val self = arg1 as androidx.work.impl.model.WorkSpecDao
                self.insertWorkSpec(arg2 as androidx.work.impl.model.WorkSpec)
                Unit
            }
            10 -> {
                val db = p1 as SQLiteConnection
                val self = arg1 as androidx.work.impl.model.WorkTagDao
                self.insert(arg2 as androidx.work.impl.model.WorkTag)
                Unit
            }
            11 -> {
                val self=arg1 as HandlerDispatcher
                val runnable = arg2 as androidx.appcompat.app.StepRunnable
                val error = p1 as Throwable
                // Only the pending runnable is taken off the handler queue, and the Throwable in
                // p1 plays no part in that.
                self.handler.removeCallbacks(runnable)
                Unit
            }
            12 -> {
                // The event map in p1 must be non-null, because the !! below throws before
                // anything is emitted.
                val self = arg1 as EventTracker
                val name = arg2 as String
                val event = p1 as Map<String, Any>?
                self.events.onNext(EventParams(name, event!!))
                Unit
            }
            13 -> DetailController.buildRecommendCarousel(arg1 as Ref.ObjectRef<*>, arg2 as DetailController,
                p1 as EpoxyCarouselNoSnapBuilder)
            14 -> {
                val categoriesIds = arg2 as Set<Int>
                val isChecked = p1 as Boolean
                val categoriesUnchecked=(arg1 as LibraryFragment).folderAdapter.selectedIds
                // The removal runs when either set has ids, and it is skipped only when both are
                // empty.
                if (categoriesIds.isNotEmpty()||categoriesUnchecked.isNotEmpty()) {
                    // The LinkedHashSet keeps arg2's ids first and drops duplicates, so {1, 2} and
                    // {2, 3} become {1, 2, 3}.
                    val ids = LinkedHashSet<Int>()
                    ids.addAll(categoriesIds)
                    ids.addAll(categoriesUnchecked)
                    (arg1 as LibraryFragment).viewModel.removeBooks(ids,isChecked)
                }
                Unit
            }
            15 -> {
                val self = arg1 as Recommend
                val fragment = arg2 as LibraryFragment
                val epoxyController = p1 as EpoxyController
                (self.data as List<app.model.Book>).forEachIndexed { pos, book ->
                    LibraryRecommendItemModel().apply {
                        // The position is part of the id, so each model in one build gets a
                        // distinct Epoxy id even when two books repeat.
                        `id`("libraryRecommendItem $pos")
                        this.book = book
                        recommend = self
                        // The position is passed for two separate arguments, and 0 fills the
                        // fourth.
                        sensorData = ItemSensorData(book.id.toString(), pos, pos, 0,
                            self.id.toString(), tag = book.tags)
                        listener = LibraryFolderInvokeHandler(fragment,pos)
                        visibleChangeListener = LibraryToggleHandler(fragment)
                        fullVisibleChangeListener = LibraryStateHandler(fragment)
                    }.also { model ->
                        epoxyController.add(model)
                    }
                }
                Unit
            }
            16 -> {
                val self = arg1 as BillingPaymentManager
                val activity = arg2 as MainViewModel
                p1 as Boolean?
                self.billingState.queryByType("inapp", true)
                // The in-app query above runs on every call, but the VIP detail fetch only runs
                // for a user id above 0.
                if (ServiceLocator.getUserId() > 0) {
                    val repository = activity.readerRepository
                    val dataStore = repository.dataStore
                    val cacheKey = com.google.android.gms.internal.ads.StringNumberHelpers.concatInt("vip_detail_info:user:", dataStore.getUserId())
                    val vipOwner = (dataStore.remote.api as ApiService).fetchVipOwnerDetail()
                    // cache the result, map it and hand it to the view model
                    val cached = vipOwner.doOnSuccess(FunctionWrapper(DispatchLambda(5, repository, cacheKey), 5))
                    val mapped = cached.map(FunctionWrapper(ModelMapper3(28), 6))
                    val converted = mapped.onErrorResumeNext(FunctionAdapter(Counter(26), 25) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Any?>>)
                    val disposable = converted.doOnSuccess(ConsumerWrapper(23, PaymentEventHandler(activity, 3))).subscribe()
                    // The subscription is added to the view model's disposables, so it is disposed
                    // together with that container.
                    activity.disposables.add(disposable)
                }
                Unit
            }
            17 -> {
                val fragment = arg1 as NotificationFragment
                val option = p1 as DeepLinkMessage
                val messageId = option.messageId
                DeepLinkRouter().openUrlFromSource(fragment.requireContext(), option.deepLink)
                // Only unread messages, with readStatus 0, are marked read, while the link is
                // opened and the click is tracked in every case.
                if (option.readStatus == 0) fragment.viewModel.readById(intArrayOf(messageId))
                SensorsAnalytics.trackMessageItemClick(messageId.toString(),
                    (arg2 as NotificationController).type.toString(), option.book?.let { it.id.toString() },
                    option.content.isNotEmpty(), option.enabled)
                Unit
            }
            18 -> {
                val self = arg1 as MessageViewModel
                val pos = arg2 as IntArray
                p1 as Message2?
                self.removedIdsSubject.onNext(pos)
                // The counter drops by exactly one per call, whatever message p1 carries and
                // however many ids the array holds.
                self.unReadCount = self.unReadCount - 1
                Unit
            }
            19 -> PaymentController.handleActOperation(arg1 as PaymentController, arg2 as ActOperation,
                p1 as Boolean?)
            20 -> PaymentController.buildProductCarousel(arg1 as List<*>, arg2 as PaymentController,
                p1 as EpoxyCarouselNoSnapBuilder)
            21 -> PaymentController.selectProduct(arg1 as PaymentController, arg2 as ProductItem,
                p1 as ProductItem)
            22 -> PaymentDialogController.buildProductCarousel(arg1 as List<*>, arg2 as PaymentDialogController,
                p1 as EpoxyCarouselNoSnapBuilder)
            23 -> {
                val product = arg1 as Product?
                val data = arg2 as PaymentDialogViewModel
                p1 as List<SkuItem>
                // toMap keeps the last SkuItem when ids repeat, and a product whose id has no
                // SkuItem later gets null from the lookup.
                val skuList=p1.map { it.id to it }.toMap()
                val items = ArrayList<ProductItem>()
                items.add(ProductItem(Product.copyWithType(product!!, PurchaseProduct.ProductType.FUELBAG),
                    skuList[data.skuId]))
                // The result is always a list of one item, with the product copied as a FUELBAG
                // type and paired with the SkuItem found under the view model's skuId.
                ComponentResource(SuccessState.instance, items)
            }
            24 -> {
                val products = arg1 as List<Product>?
                val productId = (arg2 as PaymentDialogViewModel).skuId
                p1 as List<SkuItem>
                val skuList=p1.map { it.id to it }.toMap()

                // A blank skuId keeps every product, and otherwise only products whose id equals
                // it remain, so products A and B with skuId "B" leave just B.
                products!!.map {
                    ProductItem(it, skuList[it.id])
                }.filter { if (productId.isNotBlank()) it.product.id==productId else true }
            }
            25 -> EndController.buildRecommendCarousel(arg1 as List<app.model.EndPageBook>, arg2 as EndController,
                p1 as EpoxyCarouselNoSnapBuilder)
            26 -> {
                val self=arg1 as EndBookViewModel
                val integer = arg2 as Int
                val page = p1 as RecommendPage
                self.recommends.onNext(page)
                // The next page index is requested only while the current one is below
                // min(totalPages - 1, 4), so at most indexes up to 4 are reached. For example,
                // totalPages 3 emits index 2 after index 1 and then completes, and totalPages 0
                // gives -1 and completes at once.
                if (integer < min(page.totalPages-1,4)) self.pageIndex.onNext(integer+1)
                else self.recommends.onComplete()
                Unit
            }
            27 -> {
                val self = arg1 as ExternalWebFragment
                val dialog = arg2 as MenuDialog
                (p1 as Bundle).getString("action")
                    ?.let { self.mDelegate.dispatchCallback(it, JSONObject()) }
                // dismiss runs whether or not the bundle holds an action, and a missing action
                // sends no callback.
                dialog.dismiss()
                Unit
            }
            28 -> {
                // The order update runs through Room's performBlocking, so the calling thread
                // waits until the write on the local database finishes, and the result model in p1
                // is not read.
                val self = arg1 as PaymentRepository
                val s = arg2 as String
                p1 as PaymentResultModel?
                androidx.room.util.performBlocking(self.coreStore.local.database, false, true, app.data.PaymentOrderUpdate(s, "googleplay", 1))
                Unit
            }
            else -> { // case==29
                // The error in p1 is passed to the emitter only when the model's list is empty,
                // and a non-empty list turns the failure into normal completion.
                val model = arg1 as RankingTabListModel
                val emitter = arg2 as CompletableEmitter
                (p1 as Throwable).let {
                    if (model.list.isEmpty()) emitter.onError(it)
                    else emitter.onComplete()
                }
                Unit
            }
        }
    }

}
