/*
 * Maps loaded data into SectionViewModel state, picked by kind. Kind 0 appends a page of
 * personalized books to pageData and returns a success resource over the whole list, or an empty
 * resource for an empty page. Kind 3 replaces items with store recommendations, caching each one's
 * books under its first rank title id. Kinds 1, 2 and the default push a ComponentResource into
 * errorSubject, rankSubject and updateSubject, which HomeFragment observes.
 */
package app.quasalix

import app.model.PersonalizedFilter
import app.model.RankTitle
import app.model.StoreRecommend
import app.bookmodel.PersonalizedBookListData
import app.resource.ComponentResource
import resource.EmptyState
import resource.SuccessState
import com.elritix.domain.model.State

class HomeStateMapper(
    private val viewModel: SectionViewModel,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val personalizedFilter = p1 as PersonalizedFilter
                val personalizedFilterBook = personalizedFilter.data
                val bookList = personalizedFilterBook.bookList
                // An empty page returns before any state changes, so pageData, currentPage and
                // hasMore stay as they were.
                if (bookList.isEmpty()) {
                    return ComponentResource<Any>(EmptyState.instance)
                }
                var currentPage = viewModel.currentPage
                val history = viewModel.pageData
                // hasMore is taken from the cursor before it is overwritten, so it is true only
                // when currentPage was 0.
                var hasMore = currentPage == 0
                viewModel.hasMore = hasMore
                viewModel.currentPage = personalizedFilterBook.lastBookId
                val personalizedBookItems = personalizedFilterBook.bookList
                val personalizedBookListDataList = ArrayList<PersonalizedBookListData>(personalizedBookItems.size)
                for (item in personalizedBookItems) {
                    personalizedBookListDataList.add(PersonalizedBookListData(item as app.model.PersonalizedBookItem))
                }
                // Pages are appended rather than replaced, and the returned resource wraps this
                // same growing list.
                history.addAll(personalizedBookListDataList)
                return ComponentResource(SuccessState.instance, history)
            }
            1 -> {
                val resource = p1 as ComponentResource<*>
                viewModel.errorSubject.onNext(resource)
                return Unit
            }
            2 -> {
                val resource = p1 as ComponentResource<*>
                viewModel.rankSubject.onNext(resource)
                return Unit
            }
            3 -> {
                val storeRecommends = p1 as List<StoreRecommend>
                val items = viewModel.items
                // Cleared first, so each result replaces the previous recommendations.
                items.clear()
                val storeRecommends2 = ArrayList<StoreRecommend>(storeRecommends.size)
                for (item in storeRecommends) {
                    val bookListDataWrapper = item.rankTitles
                    val bookItemList = item.books
                    if (bookListDataWrapper.isNotEmpty()) {
                        // The id is overwritten on each item, so recommendations with first rank
                        // ids 5 and then 9 leave currentRankId at 9.
                        viewModel.currentRankId = (bookListDataWrapper[0] as RankTitle).id
                        if (bookItemList.isNotEmpty()) {
                            viewModel.rankCache.put((bookListDataWrapper[0] as RankTitle).id, bookItemList)
                        }
                    }
                    // Each item gets a state even when it has no rank titles: SUCCESS with books,
                    // EMPTY without.
                    var state = if (bookItemList.isNotEmpty()) State.SUCCESS else State.EMPTY
                    item.state = state
                    storeRecommends2.add(item)
                }
                items.addAll(storeRecommends2)
                return ComponentResource(SuccessState.instance, items)
            }
            else -> {
                val resource = p1 as ComponentResource<*>
                @Suppress("UNCHECKED_CAST")
                viewModel.updateSubject.onNext(resource as ComponentResource<List<StoreRecommend>>)
                return Unit
            }
        }
    }
}
