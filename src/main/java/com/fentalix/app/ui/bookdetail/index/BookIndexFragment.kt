/*
 * Shows a book's chapter catalog with a header, a pull-to-refresh list and a status layout.
 * onAttach copies the book id from the arguments, and the view model is built lazily from that id
 * on first use. onViewCreated wires the controls, then subscribes on the main thread to four view
 * model streams: chapter lists replace the adapter rows, purchase info adds unlocked chapters and
 * the VIP flag, book info fills the title and cover, and an id set marks selected rows. onResume
 * asks for fresh data, and a download result opens the download screen.
 */
package com.fentalix.app.ui.bookdetail.index

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.framework.common.ui.reader_group.ItemClickDispatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookDetailViewModelFactory
import com.fentalix.app.ui.download.ChapterDownloadActivity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.Book
import org.json.JSONObject
import app.binding.DownloadIndexBinding
import app.ui.StatusLayoutObserver

class BookIndexFragment : BaseBindingFragment<DownloadIndexBinding>(), ScreenAutoTracker {
    /**
     * The factory parses bookId, so the first access must come after onAttach has set it to a
     * numeric string; Integer.parseInt throws NumberFormatException on an empty or non-numeric id.
     */
    private val viewModel: BookIndexViewModel by viewModels {
        BookDetailViewModelFactory(Integer.parseInt(bookId), 1)
    }

    internal val adapter by lazy {
        CatalogAdapter(requireContext(), ArrayList())
    }

    private lateinit var mStateHelper: StatusLayoutObserver
    var bookInfo: Book? = null
    var bookId: String = ""

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DownloadIndexBinding {
        return DownloadIndexBinding.bind(
            inflater.inflate(
                R.layout.book_index_list_frag,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.indexListRefresh.setScollUpChild(binding.indexListList)
        binding.indexListList.adapter = adapter
        // The observer follows the view lifecycle, and its retry action reloads the index with the
        // same true flag as pull-to-refresh.
        mStateHelper = StatusLayoutObserver(binding.indexListState).apply {
            owner = viewLifecycleOwner
            viewLifecycleOwner.lifecycle.addObserver(this)
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) { viewModel.loadBookIndex(true) }
        }
        binding.indexLeftBack.setOnClickListener {
            activity?.finish()
        }
        // With no id, the view model is never touched below, so it is not built from an empty
        // string; the back button still works, but refresh, download and the data streams stay
        // unwired.
        if (bookId.isEmpty()) return
        binding.indexListRefresh.setOnRefreshListener {
            viewModel.loadBookIndex(true)
        }
        binding.downloadBook.setOnClickListener {
            // Request code 666 must match the check in onActivityResult; the title comes from
            // bookInfo, which is null until the book stream has emitted.
            ChapterDownloadActivity.launchForResult(
                requireActivity(),
                Integer.parseInt(bookId),
                bookInfo?.name,
                666
            )
        }
        binding.indexListList.onItemClickListener = ItemClickDispatcher(this, 1)
        // Each emitted chapter list hides the loading or error state, ends the refresh spinner and
        // replaces all adapter rows rather than appending.
        viewModel.listSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mStateHelper.showContent() }
            .doOnNext { binding.indexListRefresh.isRefreshing = false }
            .subscribe {
                adapter.items.clear()
                adapter.items.addAll(it as List<app.model.Chapter>)
                adapter.notifyDataSetChanged()
            }
            .saveDispose()
        viewModel.tagSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                it as app.model.ChapterPurchaseInfo
                // Unlocked ids only accumulate across emissions, while the VIP flag is overwritten
                // each time.
                adapter.unlockedIds.addAll(it.chapterIds.toList())
                adapter.vipUnlocked = it.isVip
                adapter.notifyDataSetChanged()
            }
            .subscribe()
            .saveDispose()
        viewModel.bookSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // This step runs before the next doOnNext, which reads bookInfo; the stored book
                // also supplies the name for the download screens.
                bookInfo = it as Book
            }
            .doOnNext {
                binding.indexBookTitle.text = bookInfo?.name
                Glide.with(binding.indexBookImage)
                    .load(bookInfo?.cover?.vert.orEmpty())
                    .error(R.drawable.default_cover)
                    .placeholder(R.drawable.place_holder_cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.indexBookImage)
            }
            .subscribe()
            .saveDispose()

        // Unlike unlocked ids, the selected set is cleared and replaced on each emission, so rows
        // lose the selected colour when the view model leaves them out.
        viewModel.setSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                adapter.selectedIds.clear()
                adapter.selectedIds.addAll(it as Collection<String>)
                adapter.notifyDataSetChanged()
            }
            .subscribe()
            .saveDispose()
    }

    override fun getScreenUrl(): String {
        return "catalog"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply { put("\$title", "catalog") }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onViewCreated, so bookId is ready for the checks there; with no arguments or
        // no book_id key it stays empty.
        val bundle = arguments
        if (bundle != null) {
            bookId = bundle.getString("book_id").orEmpty()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every return to the foreground, including the first resume, but only when
        // an id is known.
        if (bookId.isNotEmpty()) {
            viewModel.refreshBookData()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            ChapterDownloadActivity.start(
                requireContext(),
                bookInfo?.name,
                Integer.parseInt(bookId)
            )
        }
    }

    /** Keeps the subscription until the view goes (BaseBindingFragment clears disposables in onDestroyView). */
    private fun io.reactivex.disposables.Disposable.saveDispose() {
        disposables.add(this)
    }
}
