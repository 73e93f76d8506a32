/*
 * Serves as an Rx callback on ChannelViewModel, with kind fixed at construction. Kind 0 rebuilds
 * the view model's items from StoreRecommend sections, marks each section EMPTY or SUCCESS and
 * returns the whole list as a SUCCESS resource. Kind 1 pushes a resource into resultSubject, any
 * other kind into listSubject, and both return Unit.
 */
package app.channel

import com.elritix.domain.model.State
import app.resource.ComponentResource
import app.resource.ResourceState
import app.model.RankTitle
import app.model.StoreRecommend

class BookListLoadFunction(
    private val viewModel: ChannelViewModel,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val books = p1 as List<StoreRecommend>
                val vm = viewModel
                val items = vm.items
                items.clear()

                val mappedBooks = books.map { storeRecommend ->
                    val title = storeRecommend.topTags
                    val books = storeRecommend.books

                    if (title.isNotEmpty()) {
                        val topTag = title[0] as RankTitle
                        // This is overwritten for each section that has tags, so currentPage ends
                        // as the last such section's id: sections tagged 5 then 9 leave 9.
                        vm.currentPage = topTag.id

                        if (books.isNotEmpty()) {
                            // 记录本页面内容
                            vm.pageCache[(title[0] as RankTitle).id] = books
                        }
                    }

                    storeRecommend.state = if (books.isEmpty()) State.EMPTY else State.SUCCESS

                    storeRecommend
                }
                items.addAll(mappedBooks)

                // Here books is the whole input list, not one section's books, because the
                // lambda's name only shadows it inside the lambda.
                return ComponentResource(ResourceState.SUCCESS, books)
            }
            1 -> viewModel.resultSubject.onNext(p1 as ComponentResource<*>)
            else -> @Suppress("UNCHECKED_CAST") viewModel.listSubject.onNext(p1 as ComponentResource<List<StoreRecommend>>)
        }
        return Unit
    }
}
