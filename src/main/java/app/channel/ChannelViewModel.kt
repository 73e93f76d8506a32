package app.channel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.elritix.data.ContentRepository
import com.elritix.data.ExclusiveRecommendLoader
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper3
import com.elritix.data.DispatchLambda
import com.elritix.data.SocialRepository
import com.elritix.domain.model.State
import io.reactivex.BackpressureStrategy
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState
import resource.SuccessState
import app.model.Book
import app.model.StoreRecommend
import app.provider3.ServiceLocator
import unlocked.ResultMapper
import app.mapping2.ModelMapper

class ChannelViewModel(
    val repository: ContentRepository,
    val channelId: String,
    val adapter: androidx.recyclerview.widget.e_2
) : ViewModel() {

    val disposables = io.reactivex.disposables.a_2()
    val dataSource = SocialRepository(ServiceLocator.store, 3)
    val listSubject = io.reactivex.subjects.c_2<ComponentResource<List<StoreRecommend>>>()
    val resultSubject = io.reactivex.subjects.f_2<Any>()
    val errorSubject = io.reactivex.subjects.f_2<ComponentResource<ErrorResource>>()
    val searchCache = mutableMapOf<String, List<Book>>()
    val linkStateSubject = io.reactivex.subjects.f_2<ComponentResource<List<Book>>>()

    var appLink: String = ""

    /**
     * The counters and appLink are reset, and every pending request is disposed so no callback
     * updates this model after it is cleared.
     */
    override fun onCleared() {
        offset = 0
        appLink = ""
        currentPage = 0
        disposables.e()
    }

    val items = mutableListOf<StoreRecommend>()

    var offset = 0
    var currentPage = 0
    val pageCache = mutableMapOf<Int, List<Book>>()

    /**
     * This block must stay below items, pageCache and the subjects. Initializers run in order, and
     * the first load uses them.
     */
    init {
        loadChannels(false)
    }

    /**
     * Empty lists are ignored, so the last non-empty list stays shown.
     */
    fun updateItems(newItems: List<StoreRecommend>) {
        if (newItems.isNotEmpty()) {
            listSubject.onNext(ComponentResource(SuccessState.instance, newItems))
            items.clear()
            items.addAll(newItems)
        }
    }

    fun loadChannels(isRefresh: Boolean) {
        val source = ek.e_2.b(ExclusiveRecommendLoader(repository, channelId, isRefresh), BackpressureStrategy.BUFFER)
            .h(nk.e_2.b)
        val mapped = io.reactivex.internal.operators.flowable.h0_2(source, LambdaAdapter(ModelMapper3(0), 22), 1)
        val withState = io.reactivex.internal.operators.flowable.h0_2(
            mapped,
            RxCallback(ChannelLoadAction(this, 0), 9),
            1
        )
        val withFallback = io.reactivex.internal.operators.flowable.h0_2(
            withState,
            RxCallback(ModelMapper(20), 15),
            0
        )
        val disposable = io.reactivex.internal.operators.flowable.n_2(
            withFallback,
            RxCallback(ChannelLoadAction(this, 2), 16),
            io.reactivex.internal.functions.b_2.d,
            io.reactivex.internal.functions.b_2.c
        ).d()

        disposables.b(disposable)
    }

    /**
     * positionStart is the row to update. currentPageIndex picks the rank page and is also the
     * pageCache key.
     */
    fun loadPage(positionStart: Int, currentPageIndex: Int) {
        this.currentPage = currentPageIndex

        val pageData = pageCache[currentPageIndex]
        // A cached page is shown at once without a request.
        if (pageData != null) {
            val newItems = items.mapIndexed { i, s ->
                if (i == positionStart) {
                    s.copy(books = pageData, rankTitles = s.rankTitles.map { it })
                } else s
            }
            updateItems(newItems)
        } else {
            // The row is switched to LOADING before the request so it shows progress until the
            // result or error arrives.
            val newItems2 = items.mapIndexed { i, s ->
                if (i == positionStart) {
                    s.copy(rankTitles = s.rankTitles.map { it }).apply { state = com.elritix.domain.model.State.LOADING }
                } else s
            }
            updateItems(newItems2)

            val rankBooks = SocialRepository.getRankList(
                dataSource,
                currentPageIndex.toString(),
                12, 0, 10
            )
            val mapped = io.reactivex.internal.operators.single.f_2(
                rankBooks,
                RxCallback(ChannelAction(this, currentPageIndex, 2), 10),
                2
            )
            val withError = io.reactivex.internal.operators.single.e_2(
                mapped,
                RxCallback(ChannelAction(this, positionStart, 3), 11),
                0
            )
            val disposable = io.reactivex.internal.operators.single.e_2(
                withError,
                RxCallback(ChannelAction(this, positionStart, 4), 12),
                1
            ).f()

            disposables.b(disposable)
        }
    }

    fun handleAppLink(appLink: String) {
        this.appLink = appLink

        // The link is trimmed before parsing. A missing keyword or section becomes an empty
        // string.
        val uri = Uri.parse(appLink.trim())
        val decodedKeyword = uri.getQueryParameter("keyword") ?: ""
        val section = uri.getQueryParameter("section") ?: ""

        // Results are cached by keyword alone, so a repeated keyword reuses the earlier books
        // whatever the section.
        searchCache[decodedKeyword]?.let {
            linkStateSubject.onNext(ComponentResource(SuccessState.instance, it))
        } ?: run {
            linkStateSubject.onNext(ComponentResource(LoadingState.instance))

            val search = adapter.j(section, decodedKeyword)
            val mapped = io.reactivex.internal.operators.single.f_2(search, RxCallback(ModelMapper(21), 17), 2)
            val withFallback = io.reactivex.internal.operators.single.i(mapped, ResultMapper(3), null)
            val disposable = io.reactivex.internal.operators.single.e_2(
                withFallback,
                RxCallback(DispatchLambda(25, this, decodedKeyword), 4),
                1
            ).f()

            disposables.b(disposable)
        }
    }
}
