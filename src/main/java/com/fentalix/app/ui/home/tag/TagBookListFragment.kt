package com.fentalix.app.ui.home.tag

import a3.MessageMapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.widgets.DefaultStateHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.analytics.Analytics
import group.deny.app.widgets.StatusLayout
import resource.ResourceStatus
import org.json.JSONObject
import rc.SameAuthorBook
import rd.FragmentTagBookListLayoutBinding
import rd.ItemFilterGroupBinding
import scheduler.SchedulerProvider

class TagBookListFragment : BaseBindingFragment<FragmentTagBookListLayoutBinding>(), ScreenAutoTracker {

  /**
   * Falls back to "" when there are no arguments or no "keyword" key. It is used for the toolbar
   * title and the ViewModel.
   */
  private val bookTag: String by lazy {
    arguments?.getString("keyword", "") ?: ""
  }

  /**
   * Stays null when "section_id" is absent and is passed to the factory unchanged.
   */
  private val bookSection: String? by lazy {
    arguments?.getString("section_id")
  }

  private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy {
      EpoxyVisibilityTracker()
  }

  /**
   * This is lazy but reads binding and viewLifecycleOwner, so the first access must come after the
   * view exists; every use here is in callbacks set up in onViewCreated.
   */
  private val mStateHelper: DefaultStateHelper by lazy {
    DefaultStateHelper(this.binding!!.statusLayout).apply {
      attachLifecycle(viewLifecycleOwner)
      setEmptyContent(R.drawable.img_list_empty_state, getString(R.string.page_empty))
      showErrorRetry(getString(R.string.something_went_wrong)) {
        mViewModel.page = 0
        mViewModel.reload()
        Analytics.logRefresh()
      }
    }
  }

  private val mFilterLayout: FilterLayout by lazy {
    FilterLayout(requireContext()).apply layout@{
      setOnSubmitListener { isSubmit, sections, filterOne, filterTwo ->
        if (isSubmit) {
          mViewModel.filterOne = filterOne
          mViewModel.filterTwo = filterTwo
          this@TagBookListFragment.binding!!.filterGroup.removeAllViews()
          filterOne?.let {
            val itemFilterGroupBinding = ItemFilterGroupBinding.inflate(
              layoutInflater,
              this@TagBookListFragment.binding!!.filterGroup,
              false,
            ).apply {
              textView.text = it.second
              buttonView.setOnClickListener { view ->
                this@TagBookListFragment.binding!!.filterGroup.removeView(root)
                // Removing the last chip hides the row.
                if (this@TagBookListFragment.binding!!.filterGroup.childCount == 0) {
                  this@TagBookListFragment.binding!!.filterGroup.visibility = View.GONE
                }
                // Index 2 pairs with filterOne here, as 3 pairs with filterTwo below; the
                // selection is reset with isSilent = true and this handler does the reload itself.
                this@layout.select(childIndex = 2, isSilent = true)
                mViewModel.filterOne = null
                mViewModel.page = 0
                mViewModel.reload()
                Analytics.logRefresh()
              }
            }
            this@TagBookListFragment.binding!!.filterGroup.addView(itemFilterGroupBinding.root)
            this@TagBookListFragment.binding!!.filterGroup.visibility = View.VISIBLE
          }
          filterTwo?.let {
            val itemFilterGroupBinding = ItemFilterGroupBinding.inflate(
              layoutInflater,
              this@TagBookListFragment.binding!!.filterGroup,
              false,
            ).apply {
              textView.text = it.second
              buttonView.setOnClickListener { view ->
                this@TagBookListFragment.binding!!.filterGroup.removeView(root)
                if (this@TagBookListFragment.binding!!.filterGroup.childCount == 0) {
                  this@TagBookListFragment.binding!!.filterGroup.visibility = View.GONE
                }
                this@layout.select(childIndex = 3, isSilent = true)
                mViewModel.filterTwo = null
                mViewModel.page = 0
                mViewModel.reload()
                Analytics.logRefresh()
              }
            }
            this@TagBookListFragment.binding!!.filterGroup.addView(itemFilterGroupBinding.root)
            this@TagBookListFragment.binding!!.filterGroup.visibility = View.VISIBLE
          }
          // The footer is reset to loading before page 0 is fetched again.
          controller.showLoadMore()
          mViewModel.page = 0
          mViewModel.reload()
          Analytics.logRefresh()
        }
      }
    }
  }

  private val saViewModel: SensorsAnalyticsViewModel by lazy {
    ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(
      SensorsAnalyticsViewModel::class.java
    )
  }

  /**
   * ViewModelProvider returns the existing instance for this fragment, so the tag and section
   * reach the factory only on first creation.
   */
  private val mViewModel: TagSearchViewModel by lazy {
    ViewModelProvider(
      this,
      TagSearchViewModel.Factory(this.bookTag, this.bookSection)
    ).get(
      TagSearchViewModel::class.java
    )
  }

  /**
   * Assigned in onViewCreated before the streams that use it are subscribed.
   */
  private lateinit var loadMoreListener: LoadMoreScrollListener

  private lateinit var controller: TagListController

  override fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentTagBookListLayoutBinding {
    return FragmentTagBookListLayoutBinding.bind(
      inflater.inflate(
        R.layout.fragment_tag_book_list_layout,
        container, false
      )
    )
  }

  override fun getScreenUrl(): String {
    return "tag_books"
  }

  override fun getTrackProperties(): JSONObject {
    return JSONObject().apply {
      // The backslash keeps Kotlin from reading $title as a string template, so the key sent is
      // literally "$title".
      put("\$title", "tag_books")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.binding!!.toolbar.title = this.bookTag
    this.binding!!.toolbar.setNavigationOnClickListener {
      requireActivity().finish()
    }
    this.controller = TagListController().apply {
      setOnBookItemClickedListener { bookId: String, bookTitle: String, streamId: String?, refreshPosition: Int ->
        val param = hashMapOf<String, String>()
        param["book_id"] = bookId
        Analytics.mFbLogger.logEvent("tag_book_click")
        Analytics.mAnalytics.report()
        // bookId must be a decimal integer string, or toInt() throws NumberFormatException.
        ReaderActivity.start(requireContext(), bookId.toInt(), origin = "tag_books".toString())
      }
      setMFlItemClick {
          tag, section ->
        android.support.v4.media.session.AppHelpers.openTagBookList(requireContext(), tag, section)
      }
    }
    // An item counts as partially seen once 75% of it is visible.
    this.epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
    this.epoxyVisibilityTracker.attach(this.binding!!.recyclerView)
    this.binding!!.recyclerView.itemAnimator = null
    this.binding!!.recyclerView.layoutManager =
      LinearLayoutManager(requireContext())
    this.binding!!.recyclerView.adapter = this.controller.adapter
    this.binding!!.recyclerView.addItemDecoration(
      TagBookSpacingDecoration(
        this
      )
    )
    val layoutManager = this.binding!!.recyclerView.layoutManager
      ?: LinearLayoutManager(requireContext())
    loadMoreListener = LoadMoreScrollListener(this@TagBookListFragment, layoutManager)
    this.binding!!.recyclerView.addOnScrollListener(loadMoreListener)
    // Pull-to-refresh restarts from page 0. The spinner stops when the next result arrives on
    // either stream.
    this.binding!!.refreshLayout.setOnRefreshListener {
      controller.showLoadMore()
      mViewModel.page = 0
      mViewModel.reload()
    }
    this.binding!!.retryButton.setOnClickListener {
      this.binding!!.statusLayout.setState(StatusLayout.State.LOADING, false)
      mViewModel.page = 0
      mViewModel.reload()
      Analytics.logRefresh()
    }
    this.mViewModel.bookListResult
      .hide()
      .observeOn(SchedulerProvider.main())
      .doOnNext {

        this.binding!!.refreshLayout.isRefreshing = false
        val data = it.data
        when (val status = it.status) {
          is ResourceStatus.Success -> {
            // A null data or list leaves the screen unchanged. An empty list shows the empty
            // state; otherwise the list is replaced and scrolled to the top.
            data?.list?.let { books: List<SameAuthorBook> ->
              if (books.isEmpty()) {
                this.mStateHelper.showEmpty()
              } else {
                this.mStateHelper.showContent()
                loadMoreListener.hasMoreData = true
                this.controller.setBooks(books)
                this.binding!!.recyclerView.scrollToPosition(0)
              }
            }
          }
          is ResourceStatus.Empty -> {
            // Empty with books already shown means the results ran out, not that the tag has none;
            // the list is kept and paging stops.
            if (!this.controller.hasBooks()) {
              this.mStateHelper.statusLayout?.setState(StatusLayout.State.EMPTY_RECOMMEND, false)
            } else {
              mStateHelper.showContent()
              loadMoreListener.hasMoreData = false
              controller.showLoadMoreEnded()
            }
          }
          is ResourceStatus.Error -> {
            val message = MessageMapper.map(
              requireContext(), status.message,
              status.code
            )
            // With books on screen the error is only toasted, so the loaded list stays visible.
            if (!this.controller.hasBooks()) {
              this.mStateHelper.setErrorMessage(message)
              this.mStateHelper.showError()
            } else {
              MessageMapper.showToast(requireContext(), message)
            }
          }
          is ResourceStatus.Loading2 -> {
            this.binding!!.statusLayout.showLoading()
          }
          is ResourceStatus.Loading -> {
            this.binding!!.statusLayout.showLoading()
          }
          else -> ({})
        }
      }
      .subscribe()
      .let {
        this.disposables.add(it)
      }

    this.mViewModel.moreBooksResult
      .hide()
      .observeOn(SchedulerProvider.main())
      .doOnNext {
        this.binding!!.refreshLayout.isRefreshing = false
        // Cleared on every result, errors included, so the scroll listener can request the next
        // page again.
        this.loadMoreListener.setIsLoadMore(false)
        val data = it.data
        when (val status = it.status) {
          is ResourceStatus.Success -> {
            // An empty page marks the end of results, so paging stops and the end footer shows.
            data?.list?.let { books: List<SameAuthorBook> ->
              if (books.isEmpty()) {
                mStateHelper.showContent()
                loadMoreListener.hasMoreData = false
                controller.showLoadMoreEnded()

              } else {
                controller.addBooks(books)
              }
            }
          }
          is ResourceStatus.Empty -> {
            mStateHelper.showContent()
            loadMoreListener.hasMoreData = false
            controller.showLoadMoreEnded()
          }
          is ResourceStatus.Error -> {
            val message = MessageMapper.map(
              requireContext(), status.message,
              status.code
            )
            MessageMapper.showToast(requireContext(), message)
            // Books already loaded stay, and only the footer switches to its failed state.
            this.controller.showLoadMoreFailed()
          }
          is ResourceStatus.Loading -> {
            controller.showLoadMore()
          }
          else -> ({})
        }
      }
      .subscribe()
      .let {
        this.disposables.add(it)
      }
    this.mViewModel.filterOptionsResult
      .hide()
      .observeOn(SchedulerProvider.main())
      .doOnNext {
        when (it.status) {
          is ResourceStatus.Success -> {
            // Fresh options replace the old choices, so the chips and both ViewModel filters are
            // cleared before the layout gets the data.
            this.binding!!.filterGroup.removeAllViews()
            this.mViewModel.filterOne = null
            this.mViewModel.filterTwo = null
            val data = it.data
            if (data != null) {
              mFilterLayout.setData(data)
            }
          }
          is ResourceStatus.Error -> {
          }
          else -> ({})
        }
      }
      .subscribe()
      .let {
        this.disposables.add(it)
      }
  }

}
