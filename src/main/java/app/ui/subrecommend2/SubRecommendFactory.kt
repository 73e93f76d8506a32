/*
 * Extension functions that build the fragment's lazily created dependencies: two view models taken
 * from the fragment's own ViewModelStore, the recommend id read from arguments, and the Epoxy
 * controller wired to click, book-visibility and banner-visibility callbacks.
 */
package app.ui.subrecommend2

import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.reader_group.ReaderActionDispatcher
import app.quasalix.ExposureViewModel
import app.dispatch3.ViewModelFactory
import app.provider3.ServiceLocator
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.home.HomeController
import com.google.android.gms.ads.internal.overlay.EpoxyItemClickHandler

/**
 * 创建曝光统计用的 ViewModel
 */
internal fun SubRecommendFragment.createExposureViewModel(): ExposureViewModel {
    val factory = ViewModelFactory(25)
    // Because the view model is scoped to the fragment's viewModelStore, the same instance is
    // returned for as long as that store lives.
    return ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        .get(ExposureViewModel::class.java)
}

internal fun SubRecommendFragment.createFeedViewModel(): SubRecommendViewModel {
    // Reading recommendId here triggers its lazy lookup, so the arguments must be in place before
    // the feed view model is first used.
    val factory = BookDetailViewModelFactory(recommendId, 11)
    return ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        .get(SubRecommendViewModel::class.java)
}

/**
 * 读取参数中的推荐位 id，缺省为 -1
 */
internal fun SubRecommendFragment.createRecommendId(): Int {
    // The -1 default applies only when there is no arguments Bundle at all; a Bundle that lacks
    // the key makes getInt return 0.
    val kv = arguments?.getInt("recommend_id") ?: -1
    return kv
}

/**
 * 创建列表控制器并绑定点击与曝光回调。
 */
internal fun SubRecommendFragment.createController(): HomeController {
    return HomeController("SubRecommend", ServiceLocator.getLanguageTag()).apply {
        setOnEpoxyItemClickedListener(EpoxyItemClickHandler(this@createController, 10))
        // The type 0 callback casts its arguments as Boolean, ItemSensorData, Boolean; the type 1
        // callback casts them as String, Boolean, Int.
        setOnBookItemVisibleChangeListener(RecommendTrackCallback(this@createController, 0))
        setOnBookItemFullVisibleChangeListener(RecommendTrackCallback(this@createController, 1))
        setOnBannerVisibleChangeListener(ReaderActionDispatcher(this@createController, 4))
    }
}
