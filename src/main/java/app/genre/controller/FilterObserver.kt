/*
 * Applies a submitted filter selection to one of three list screens, picked by kind: 0 for the
 * genre book list, 1 for the tag book list and any other value for search results. Each branch
 * stores the chosen pairs in the screen's view model, triggers a fresh load, then rebuilds the row
 * of removable chips from those stored values. Each chip's clear button gets a remove listener
 * with an index naming which selection it stands for, so the chip order here must match the
 * indices those listeners expect.
 */
package app.genre.controller

import android.view.View
import android.widget.FrameLayout
import app.binding.FilterListBinding
import app.binding.GenreListBinding
import app.binding.SearchResultBinding
import app.binding.SearchWordItemBinding
import app.search.SearchResultFragment
import app.search.SearchTabRemoveListener
import app.brirevel.FilterChipRemoveListener
import app.brirevel.TagBookListFragment
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ui.home.tag.FilterLayout
import com.fentalix.app.ui.search.result.SearchFilterLayout

/**
 * The owner and layout are typed broadly and cast per kind, so a kind paired with the wrong
 * fragment or layout type throws ClassCastException on the first invoke.
 */
class FilterObserver(
    private val owner: BaseBindingFragment<*>,
    private val layout: FrameLayout,
    private val kind: Int
) : (Any?, Any?, Any?, Any?) -> Unit {
    /**
     * The first argument is the submitted flag and must be a non-null Boolean; the other three are
     * nullable id/name pairs. With a false flag every branch does nothing and returns Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?) = when (kind) {
        0 -> {
            val booleanValue = o as Boolean
            val pair = o1 as Pair<Int, String?>?
            val pair1 = o2 as Pair<Int, String?>?
            val pair2 = o3 as Pair<Int, String?>?
            val filter = layout as FilterLayout
            with(owner as GenreBooksFragment) {
                if (booleanValue) {
                    // From FilterLayout's submit listener, the second id/name pair arrives here as
                    // the sort choice and the first as the status choice. For example, submitting
                    // id1 = 5, name1 = "A" with id2 = null stores status (5, "A"), clears sort and
                    // yields one chip reading "A" wired to index 1.
                    viewModel.selectedSortFilter = pair1
                    viewModel.selectedStatusFilter = pair2
                    // The footer is reset and the reload started before the chips are rebuilt; the
                    // chips then read back the view model values just set.
                    genreController.showLoadMore()
                    viewModel.reload()
                    (binding as GenreListBinding).filterGroup.removeAllViews()
                    // Removing all chips first keeps the row from holding stale or duplicate
                    // chips. The row is made visible only when a chip is added, so with both
                    // selections null its visibility is left as it was.
                    viewModel.selectedSortFilter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as GenreListBinding).filterGroup
                        )
                        // The chip shows the pair's name; a null name leaves it blank.
                        item.itemWord.setText(it.second as CharSequence?)
                        // Index 0 tells TagRemoveListener this chip is the sort choice.
                        item.itemClear.setOnClickListener(
                            TagRemoveListener(
                                this,
                                item,
                                filter,
                                0
                            )
                        )
                        (binding as GenreListBinding).filterGroup.addView(item.root)
                        (binding as GenreListBinding).filterGroup.setVisibility(View.VISIBLE)
                    }
                    viewModel.selectedStatusFilter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as GenreListBinding).filterGroup
                        )
                        item.itemWord.setText(it.second as CharSequence?)
                        // Index 1 marks the status choice.
                        item.itemClear.setOnClickListener(
                            TagRemoveListener(
                                this,
                                item,
                                filter,
                                1
                            )
                        )
                        (binding as GenreListBinding).filterGroup.addView(item.root)
                        (binding as GenreListBinding).filterGroup.setVisibility(View.VISIBLE)
                    }
                }
            }
            Unit
        }
        1 -> {
            val booleanValue = o as Boolean
            val pair = o1 as Pair<Int, String?>?
            val pair1 = o2 as Pair<Int, String?>?
            val pair2 = o3 as Pair<Int, String?>?
            val filter = layout as FilterLayout
            with(owner as TagBookListFragment) {
                if (booleanValue) {
                    // The second pair becomes selectedFilter and the third becomes sortFilter; the
                    // chips below use FilterChipRemoveListener indices 0 and 1 in that order.
                    viewModel.selectedFilter = pair1
                    viewModel.sortFilter = pair2
                    (binding as FilterListBinding).filterGroup.removeAllViews()
                    viewModel.selectedFilter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as FilterListBinding).filterGroup
                        )
                        item.itemWord.setText(it.second as CharSequence?)
                        item.itemClear.setOnClickListener(
                            FilterChipRemoveListener(
                                this,
                                item,
                                filter,
                                0
                            )
                        )
                        (binding as FilterListBinding).filterGroup.addView(item.root)
                        (binding as FilterListBinding).filterGroup.setVisibility(View.VISIBLE)
                    }
                    viewModel.sortFilter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as FilterListBinding).filterGroup
                        )
                        item.itemWord.setText(it.second as CharSequence?)
                        item.itemClear.setOnClickListener(
                            FilterChipRemoveListener(
                                this,
                                item,
                                filter,
                                1
                            )
                        )
                        (binding as FilterListBinding).filterGroup.addView(item.root)
                        (binding as FilterListBinding).filterGroup.setVisibility(View.VISIBLE)
                    }
                    // Unlike kind 0, this screen rebuilds its chips before loading. Page is set to
                    // 0 before loadPage is called, so loadPage runs with page at zero rather than
                    // the page reached under the old filter.
                    controller.showLoadMore()
                    viewModel.page = 0
                    viewModel.loadPage()
                }
            }
            Unit
        }
        else -> {
            // The search branch uses all three pairs, as filter, minFilter and maxFilter, and
            // casts the layout to SearchFilterLayout.
            val booleanValue = o as Boolean
            val pair = o1 as Pair<Int, String?>?
            val pair1 = o2 as Pair<Int, String?>?
            val pair2 = o3 as Pair<Int, String?>?
            val filter = layout as SearchFilterLayout
            with(owner as SearchResultFragment) {
                if (booleanValue) {
                    viewModel.filter = pair
                    viewModel.minFilter = pair1
                    viewModel.maxFilter = pair2
                    controller.showLoadMore()
                    // The search reruns with the fragment's current keyword, and
                    // updateSelectedState follows once the new filters are stored.
                    viewModel.search(keyword)
                    updateSelectedState()
                    (binding as SearchResultBinding).filterGroup.removeAllViews()
                    // Chips carry SearchTabRemoveListener indices 0, 1 and 2 for filter, minFilter
                    // and maxFilter; this branch never changes the chip row's visibility.
                    viewModel.filter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as SearchResultBinding).filterGroup
                        )
                        item.itemWord.setText(it.second as CharSequence?)
                        item.itemClear.setOnClickListener(
                            SearchTabRemoveListener(
                                this,
                                item,
                                filter,
                                0
                            )
                        )
                        (binding as SearchResultBinding).filterGroup.addView(item.root)
                    }
                    viewModel.minFilter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as SearchResultBinding).filterGroup
                        )
                        item.itemWord.setText(it.second as CharSequence?)
                        item.itemClear.setOnClickListener(
                            SearchTabRemoveListener(
                                this,
                                item,
                                filter,
                                1
                            )
                        )
                        (binding as SearchResultBinding).filterGroup.addView(item.root)
                    }
                    viewModel.maxFilter?.let {
                        val item = SearchWordItemBinding.inflate(
                            layoutInflater,
                            (binding as SearchResultBinding).filterGroup
                        )
                        item.itemWord.setText(it.second as CharSequence?)
                        item.itemClear.setOnClickListener(
                            SearchTabRemoveListener(
                                this,
                                item,
                                filter,
                                2
                            )
                        )
                        (binding as SearchResultBinding).filterGroup.addView(item.root)
                    }
                }
            }
            Unit
        }
    }
}
