/*
 * Produces a value on each call of invoke, chosen by the integer kind fixed at construction:
 * visibility trackers, list adapters, Moshi instances, rectangles, a seconds count,
 * service-locator lookups or a session clear. Callers such as SearchResultFragment wrap it in lazy
 * and cast the Any result to the type they expect, so each kind must keep returning the same type.
 * Kinds outside 0–24 fall through to a SameAuthorAdapter.
 */
package app.search

import app.ui.adapter.MixedItemAdapter
import android.graphics.Rect
import android.os.SystemClock
import app.framework.common.ui.reader_group.sameauthor.SameAuthorAdapter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.elritix.common.network.HttpClientBuilder
import com.fentalix.app.ui.bookdetail.topfans.BookDetailTopAdapter
import com.fentalix.app.ui.download.DownloadAdapter
import com.fentalix.app.ui.download.manage.DownloadListEmptyRecommendAdapter
import com.fentalix.app.ui.download.manage.DownloadSelectAdapter
import com.fentalix.app.ui.library.folder.FolderListAdapter
import com.fentalix.app.ui.payment.log.PaymentOrderAdapter
import com.fentalix.app.ui.subscribe.batchsubscribeLog.BatchSubscribeLogAdapter
import com.fentalix.app.ui.subscribe.chaptersub.ChapterSubscribeAdapter
import com.fentalix.app.ui.subscribe.record.SubscribeRecordAdapter
import com.squareup.moshi.Moshi
import com.elritix.common.lib_huntmobi.bean.HtmDeepLinkTrackEvent
import app.provider3.ServiceLocator

/** Shared value factory; [kind] selects which value [invoke] produces. */
class ProviderFactory(val kind: Int) : () -> Any {

    /**
     * The source argument is discarded and only kind is kept, so ProviderFactory(x, 3) behaves
     * exactly like ProviderFactory(3).
     */
    constructor(source: Any?, kind: Int) : this(kind)

    override fun invoke(): Any {
        return when (kind) {
            0 -> EpoxyVisibilityTracker()
            // Whole seconds since boot, as a Long from integer division: 12 345 ms elapsed gives
            // 12.
            1 -> SystemClock.elapsedRealtime() / 1000
            2 -> EpoxyVisibilityTracker()
            3 -> BookDetailTopAdapter()
            4 -> FolderListAdapter()
            5 -> HtmDeepLinkTrackEvent.rootKeys
            6 -> ServiceLocator.provideSettingsRepository()
            7 -> ServiceLocator.provideUserDao()
            // The network client: OkHttp and Retrofit on NetworkConfig.baseUrl
            8 -> HttpClientBuilder()
            // Returns Unit with no side effect, unlike kind 22.
            9 -> Unit
            10 -> PaymentOrderAdapter()
            11 -> Moshi.Builder().build()
            12 -> BatchSubscribeLogAdapter()
            13 -> Moshi.Builder().build()
            14 -> Rect()
            15 -> Rect()
            16 -> DownloadAdapter()
            17 -> ChapterSubscribeAdapter()
            18 -> DownloadSelectAdapter()
            19 -> DownloadListEmptyRecommendAdapter()
            20 -> SubscribeRecordAdapter()
            21 -> MixedItemAdapter(0)
            22 -> {
                // Kind 22 is called for its side effect, so every invoke clears the stored session
                // again.
                ServiceLocator.store.clearSession()
                Unit
            }
            23 -> EpoxyVisibilityTracker()
            24 -> EpoxyVisibilityTracker()
            else -> SameAuthorAdapter()
        }
    }
}
