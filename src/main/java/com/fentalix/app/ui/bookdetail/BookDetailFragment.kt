/*
 * Runs a book's detail page: a four-column list built by DetailController, a toolbar menu, and
 * read, add-to-shelf and download buttons, all fed by Rx subjects on several view models. onAttach
 * reads bookId from the "book_id" argument. onViewCreated wires the toolbar, the controller's
 * callbacks, the list and the buttons, and then calls ensureSubscribe. ensureSubscribe routes each
 * subject's values on the main thread into controller setters, toasts or BookDetailHandler
 * branches, and every subscription is added to disposables. onActivityResult and the gift
 * callbacks reload parts of the page when other screens report success.
 */
package com.fentalix.app.ui.bookdetail

import app.dispatch3.OffsetItemDecoration
import app.dispatch3.ViewModelFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.R
import com.fentalix.app.ui.download.ChapterDownloadActivity
import com.fentalix.app.ui.download.manage.ChapterDownloadManageActivity
import com.fentalix.app.ui.comment.CommentActivity
import com.fentalix.app.ui.bookdetail.topfans.TopFansActivity
import com.fentalix.app.ui.bookdetail.index.BookIndexActivity
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import app.quasalix.ItemSensorData
import com.xm.analytics.SensorsAnalytics
import androidx.work.impl.model.MiscCallbacks
import com.fentalix.app.ui.payment.PayActivity
import com.fentalix.app.ui.reader.ReaderActivity
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.tortevia.ChapterListener
import com.elritix.common.network.model.MessageModel
import com.fentalix.app.ui.gift.OnSendGiftSuccessListener
import group.deny.highlight.HighlightManager
import dynamite.GiftSuccessHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.Book
import com.jakewharton.rxbinding3.view.clicks
import org.json.JSONObject
import app.binding.BookDetailBinding
import app.ui.StatusLayoutObserver
import java.util.concurrent.TimeUnit

/**
 * Listens for chapter events, supplies screen tracking data, and reloads the top fans after a gift
 * succeeds.
 */
class BookDetailFragment : BaseBindingFragment<BookDetailBinding>(), ChapterListener, ScreenAutoTracker,
    OnSendGiftSuccessListener {

    /**
     * Filled in onAttach and empty when the argument is missing. The toInt() calls below throw on
     * empty or non-numeric text, while onResume and the score refresh fall back to 0 through
     * toIntOrNull().
     */
    var bookId: String = ""
    /**
     * Turns true when the first book arrives on loadingSubject. Until then, taps on read and
     * download, and chapter-state results that are not report options, are ignored.
     */
    var isLoaded: Boolean = false
    /**
     * The last book from loadingSubject. It is null before that, so a chapter download started
     * earlier gets a null name.
     */
    var bookInfo: Book? = null
    var highlightManager: HighlightManager? = null
    val title = ""

    /**
     * The JVM name keeps this getter from clashing with the getItems() function declared below.
     */
    @get:JvmName("getItemTypes") val items by lazy {
        listOf<ItemType>()
    }

    /** The comments the detail list shows: the list the view model last sent (errorSubject), edited in place. */
    @Suppress("UNCHECKED_CAST")
    fun getItems(): MutableList<app.model.Comment> = viewModel.errorSubject.value as MutableList<app.model.Comment>

    /**
     * Reads the same "book_id" key as an Int, parsing the string value. It is 0 when the key is
     * missing or holds a value that is not a number.
     */
    private val numericBookId by lazy { arguments?.let { it.getString("book_id")?.toIntOrNull() ?: it.getInt("book_id", 0) } ?: 0 }

    /**
     * The raw "book_id" text, empty when missing. It is the first key tried in TopBooksCache.
     */
    private val bookIdText by lazy { arguments?.getString("book_id").orEmpty() }

    private val source by lazy { arguments?.getString("source").orEmpty() }

    /**
     * Assigned in onViewCreated before ensureSubscribe runs, because every subscriber there calls
     * it.
     */
    internal lateinit var controller: DetailController

    /**
     * Created in onViewCreated and null before then, which is why the subscribers reach it through
     * ?.
     */
    private var statusHelper: StatusLayoutObserver? = null

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): BookDetailBinding {
        // Passing the parent with attachToRoot false gives correct layout params but leaves
        // attaching the view to the fragment.
        return BookDetailBinding.bind(inflater.inflate(R.layout.book_detail_frag, parent, false))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before any view model is first read, so the lazy viewModel sees the real id.
        arguments?.let {
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onPause() {
        super.onPause()
        // The tracker reports impressions only while the page is in front, so it is attached on
        // resume and detached here.
        visibilityTracker.detach(binding.bookDetailList)
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.attach(binding.bookDetailList)
        // Reloads the user's score on every resume, with 0 when the id is not a number.
        commentViewModel.fetchScore(bookId.toIntOrNull() ?: 0)
    }

    override fun getScreenUrl(): String = "details"

    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "details")

    val viewModel by lazy {
        // Built lazily from bookId.toInt(), so its first read must come after onAttach and needs a
        // numeric id.
        ViewModelProvider(this, BookDetailViewModelFactory(bookId.toInt(), 0))[BookDetailViewModel3::class.java]
    }
    internal val commentViewModel by lazy {
        // Supplies the user's score through dataObservable and asks for a new fetch through
        // statusSubject.
        ViewModelProvider(this, ViewModelFactory(7))[BookScoreViewModel::class.java]
    }
    private val recommendViewModel by lazy {
        ViewModelProvider(this)[RecommendBookViewModel::class.java]
    }

    val downloadViewModel by lazy {
        // Carries download actions, the result of a book report (selectedSubject) and download
        // outcomes (typeSubject).
        ViewModelProvider(this, ViewModelFactory(6))[BookDetailViewModel::class.java]
    }
    /**
     * Unlike the by-lazy delegates above, this and favoriteViewModel are Lazy objects, so callers
     * read .value.
     */
    val loadingDialog = lazy { BookDetailLazyProvider(this, 5)() as app.dialog2.LoadingDialog }
    val favoriteViewModel = lazy {
        ViewModelProvider(this, ViewModelFactory(25))[app.quasalix.ExposureViewModel::class.java]
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results act. 665 and 666 reload the book, 776 the comments and 777 the
        // top three; 666 then opens chapter download. Any other code is ignored.
        when {
            requestCode == 665 && resultCode == Activity.RESULT_OK -> {
                viewModel.loadData(bookId)
            }
            requestCode == 777 && resultCode == Activity.RESULT_OK -> {
                viewModel.loadRewardTopThree()
            }
            requestCode == 776 && resultCode == Activity.RESULT_OK -> {
                viewModel.loadComments()
            }
            requestCode == 666 && resultCode == Activity.RESULT_OK -> {
                viewModel.loadData(bookId)
                ChapterDownloadActivity.start(
                    requireContext(),
                    bookInfo?.name,
                    bookId.toInt()
                )
            }
        }
    }

    private val visibilityTracker by lazy {
        // One instance, so onResume and onPause attach and detach the same tracker.
        EpoxyVisibilityTracker()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleToolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.titleToolbar.inflateMenu(R.menu.book_detail_menu)
        // Download is handled here. Every other item goes to DetailDispatcher, whose Boolean tells
        // the toolbar whether the click was consumed.
        binding.titleToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_download -> {
                    viewModel.createDownload()
                    true
                }
                else                 -> DetailDispatcher(this@BookDetailFragment, 0).onMenuItemClick(it)
            }
        }
        controller = DetailController().apply {
            bookCommentMoreClick = { view, comment, position ->
                BookDetailCommentHandler(this@BookDetailFragment, 0)(view, comment, position)
            }
            // Despite its name, position holds the clicked item's type. The checks are separate
            // ifs, but each type matches at most one. Type 2 casts with !!, so a vote must carry
            // data.
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener { override fun onClick(position: Int, data: Any?, text: String?, sensorData: ItemSensorData?) {
                Log.d("TAG", data?.javaClass?.simpleName.toString())
                // A comment's vote (type 2) goes to the view model, which votes after a short debounce.
                if (position == 2) viewModel.chapterSubject.onNext(data!!)
                // The comment section's title (type 5) opens the book's full comment list.
                if (position == 5) startActivity(Intent(requireContext(), CommentActivity::class.java).putExtra("book_id", bookId))
                // The copyright row's report (type 6) asks for the book's report options (the toolbar handler's report item).
                if (position == 6) DetailDispatcher(this@BookDetailFragment, 0).onMenuItemClick(androidx.appcompat.view.menu.ActionMenuItem(requireContext(), 0, R.id.book_detail_report, 0, 0, null))
                // The top fans strip's gift button (type 7) opens the gift dialog; a gift sent reloads the top three.
                if (position == 7) GiftDialogAction(this@BookDetailFragment)()
                // The top fans strip (type 8) opens the ranking; a gift sent there reloads the top three (777).
                if (position == 8) startActivityForResult(Intent(requireContext(), TopFansActivity::class.java).putExtra("book_id", bookId), 777)
                // The catalog row (type 10) opens the book's chapter list.
                if (position == 10) startActivity(Intent(requireContext(), BookIndexActivity::class.java).putExtra("book_id", bookId))
                // A recommended book (type 1, the pair of its id and section) opens that book's page.
                if (position == 1) startActivity(Intent(requireContext(), BookDetailActivity::class.java).putExtra("book_id", (data as Pair<*, *>).first.toString()))
            } })
            // Visibility changes of book items go to BookDetailCommentHandler with kind 1.
            setOnBookItemVisibleChangeListener { visible, sensorData, fullVisible ->
                BookDetailCommentHandler(
                    this@BookDetailFragment,
                    1
                )(visible, sensorData, fullVisible)
            }
            // Here bookId is the lambda's parameter, not the field. A buffered item is tracked as
            // "buffering", and any other item as "book_event".
            setOnBookItemFullVisibleChangeListener { bookId, isBuffer, position ->
                SensorsAnalytics.track(if (isBuffer) "buffering" else "book_event", JSONObject()
                    .put("position", position)
                    .put("book_id", bookId)
                )
            }
            // Uses numericBookId, so the event carries 0 when the argument is missing or not a
            // number.
            setOnBookCommentItemVisibleChangeListener { _ ->
                SensorsAnalytics.track("book_review_show", JSONObject().put("book_id", numericBookId))
            }
            // The reply and detail clicks open the same dialog for the clicked comment. When the
            // factory returns null, nothing is shown.
            bookCommentReplyClick = { _, topReview ->
                MiscCallbacks.newBookCommentDetailDialog(
                    false, "details",
                    bookId.toInt(),
                    topReview.commentId
                )?.show(childFragmentManager, "CommentListDetailDialog")
            }
            bookCommentDetailClick = { comment ->
                MiscCallbacks.newBookCommentDetailDialog(false, "details", bookId.toInt(), comment.commentId)?.show(childFragmentManager, "CommentListDetailDialog")
            }
            // Reuse the top books that the opening screen cached under this id
            if (bookIdText.isNotBlank()) {
                // An entry whose get() gives null sets nothing. The numeric key is tried only when
                // the text is blank; for example, an Int argument of 42 leaves bookIdText empty
                // and looks up "42".
                TopBooksCache.books[bookIdText]?.get()?.let { item->
                    setTopBooks(item)
                }
            } else if (numericBookId != 0) {
                TopBooksCache.books[numericBookId.toString()]?.get()?.let { item->
                    setTopBooks(item)
                }
            }
        }
        // An item counts as partly seen once 75 percent of it is on screen.
        visibilityTracker.partialImpressionThresholdPercentage = 75
        binding.bookDetailList.apply {
            setItemViewCacheSize(20)
            // The controller's lookup decides how many of the four columns each row spans.
            val layoutManager = GridLayoutManager(requireContext(), 4).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            setLayoutManager(layoutManager)
            setAdapter(controller.adapter)
            addItemDecoration(OffsetItemDecoration(1))
            // Gets the same layout manager so it can read the scroll position when changing the
            // toolbar title.
            addOnScrollListener(ToolbarTitleScrollListener(this@BookDetailFragment, layoutManager))
            binding.bookDetailAdd.isEnabled = true
        }
        // Uses the view's lifecycle, not the fragment's, so the status layout follows the view
        // being destroyed and recreated.
        val lifecycleOwner = viewLifecycleOwner
        statusHelper = StatusLayoutObserver(binding.bookDetailListStatus).apply {
            showEmptyDetail(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // The retry reloads the whole book. On success, loadingSubject calls showContent.
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                viewModel.loadData(bookId)
            }
            owner = lifecycleOwner
            lifecycleOwner.lifecycle.addObserver(this)
        }

        binding.bookDetailRead.clicks()
            .subscribe {
                // Taps before the first book arrives are dropped, so the reader never opens
                // without a book.
                if (!isLoaded) {
                    return@subscribe
                }
                bookInfo?.also { book ->
                    ReaderActivity.start(requireContext(), book)
                }
            }
            .also {
                disposables.add(it)
            }
        binding.bookDetailAdd.clicks()
            .subscribe {
                // rewardEventSubject hides the button once the book is on the shelf, so taps then
                // do nothing.
                if (binding.bookDetailAdd.visibility == View.VISIBLE) {
                    viewModel.addBook()
                }
            }
            .also {
                disposables.add(it)
            }
        binding.bookDetailDownload.clicks()
            .subscribe {
                if (!isLoaded) {
                    return@subscribe
                }
                // Needs the book loaded and a non-blank id, since downloads later convert bookId
                // to Int.
                if (bookId.isNotBlank()) {
                    viewModel.createDownload()
                }
            }
            .also { disposables.add(it) }

        // Runs last, after controller and statusHelper exist, because the subscribers use both.
        ensureSubscribe()
    }

    /**
     * Each chain hops to the main thread before touching views or starting screens, and hide()
     * lets subscribers only observe, never emit. Subscribing again would add a second copy of
     * every handler.
     */
    private fun ensureSubscribe() {
        // Download requests a new download, Chapter opens chapter selection, and Storage opens the
        // downloaded-chapters manager.
        downloadViewModel.subject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { action ->
                when (action) {
                    is DownloadAction.Download -> viewModel.createDownload()
                    is DownloadAction.Chapter  -> ChapterDownloadActivity.start(
                        requireContext(),
                        bookInfo?.name,
                        bookId.toInt()
                    )
                    is DownloadAction.Storage  -> startActivity(
                        Intent(requireContext(), ChapterDownloadManageActivity::class.java)
                            .putExtra("book_id", bookId.toInt())
                    )
                }
            }
            .also { disposables.add(it) }
        // The book was added to the shelf: hide the add button, tell the user, and reload the
        // related data.
        viewModel.toastSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding.bookDetailAdd.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.toast_added_to_bookshelf, Toast.LENGTH_SHORT).show()
                viewModel.loadRelated(bookId)
            }
            .subscribe()
            .also { disposables.add(it) }
        // bookInfo is set before isLoaded, so any path that sees isLoaded also finds a book.
        val book = viewModel.loadingSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                statusHelper?.showContent()
                bookInfo = it as Book
                isLoaded = true
                controller.setBook(it)
            }
        disposables.add(book)
        // Casts without checking. A value of another type would throw inside the subscriber.
        val comment = viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                controller.setComments(it as MutableList<app.model.Comment>)
            }
        disposables.add(comment)
        val recommend = viewModel.finishSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                controller.setRecommend(it as app.model.BookSetEndRecommendList)
            }
        disposables.add(recommend)
        val bookFav = viewModel.rewardEventSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Whether the book is on the shelf: the add button shows only while it is not.
                binding.bookDetailAdd.visibility = if (it as Boolean) View.GONE else View.VISIBLE
            }
        disposables.add(bookFav)
        // The filter runs before observeOn, so only error states move to the main thread and
        // switch to the retry layout.
        val bookError = viewModel.bookStateSubject.hide().filter { (it as app.resource.ComponentResource<*>).state is app.resource.ErrorResource }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                statusHelper?.showError()
            }
        disposables.add(bookError)
        val otherbooks = viewModel.otherBooksSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                controller.setSameAuthorBooks(it as app.model.PlaceholderBase)
            }
        disposables.add(otherbooks)
        downloadViewModel.selectedSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { selected ->
                // The server's answer to a report of the book (BookDetailViewModel.submitReport).
                BookDetailHandler(this, 12).invoke(selected)
            }
            .also { disposables.add(it) }
        // Only failure and success show a toast; any other value is ignored.
        downloadViewModel.typeSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    DownloadSuccess.DOWNLOAD_FAILED  -> Toast.makeText(
                        requireContext(),
                        R.string.download_failure,
                        Toast.LENGTH_SHORT
                    ).show()
                    DownloadSuccess.DOWNLOAD_SUCCESS -> Toast.makeText(
                        requireContext(),
                        R.string.download_success,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .also { disposables.add(it) }
        // Mirrors the add path: after a removal it tells the user and reloads the related data.
        viewModel.shelfStateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                Toast.makeText(requireContext(), R.string.removed_from_bookshelf, Toast.LENGTH_SHORT).show()
                viewModel.loadRelated(bookId)
            }
            .subscribe()
            .also { disposables.add(it) }
        // Each vote restarts the wait, and the list rebuilds only after 1000 microseconds pass
        // with no newer vote.
        viewModel.chapterSubject.hide()
            .debounce(1000L, TimeUnit.MICROSECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                controller.requestModelBuild()
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        viewModel.vipStateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Share results (loading, share info or error): the share branch of BookDetailHandler.
                BookDetailHandler(this, 19).invoke(it)
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        // Fed by loadRewardTopThree, which the gift callbacks and result code 777 trigger.
        viewModel.followSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { topFans ->
                controller.setTopFans(topFans as app.model.RewardTopThree)
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        viewModel.readStateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // readBook needs a numeric id, so a blank id skips it.
                if (bookId.isNotBlank()) {
                    viewModel.readBook(bookId.toInt())
                }
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        // Feeds the same setComments as errorSubject, so whichever list arrives later is the one
        // passed to the controller.
        viewModel.topReviewSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                controller.setComments(it as MutableList<app.model.Comment>)
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        viewModel.commentSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { controller.setBookExtension(it as app.model.NewBook) }
            .also { disposables.add(it) }
        // A comment's report, its author's block and its deletion (the comment rows' menu).
        viewModel.reportSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { BookDetailHandler(this, 4).invoke(it) }
            .also { disposables.add(it) }
        viewModel.blockUserSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { BookDetailHandler(this, 0).invoke(it) }
            .also { disposables.add(it) }
        viewModel.deleteCommentSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { BookDetailHandler(this, 2).invoke(it) }
            .also { disposables.add(it) }
        viewModel.refreshSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .subscribe()
            .also {
                disposables.add(it)
            }
        // States without data, such as loading or an error, leave the shown score as it is.
        commentViewModel.dataObservable
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { score ->
                (score as app.resource.ComponentResource<*>).data?.let { controller.setUserScoreInfo(it as app.model.UserScoreInfo) }
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        // Any status value, whatever its content, fetches the score again.
        commentViewModel.statusSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                commentViewModel.fetchScore(bookId.toIntOrNull() ?: 0)
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
        viewModel.chapterStateSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The book's report options (BookDetailActionHandler kinds 6 and 7, from the report item) open the report dialog.
                val resource = it as app.resource.ComponentResource<*>
                // Report options come as a list starting with a TortBookInfo. That list, or an
                // error, goes to handler kind 8, and nothing opens the reader.
                if ((resource.data as? List<*>)?.firstOrNull() is app.model.TortBookInfo || resource.state is app.resource.ErrorResource) {
                    BookDetailHandler(this, 8).invoke(resource)
                    return@doOnNext
                }
                // Any other value opens the reader, but only once the book has loaded.
                if (!isLoaded) {
                    return@doOnNext
                }
                bookInfo?.also { book ->
                    ReaderActivity.start(requireContext(), book)
                }
            }
            .subscribe()
            .also {
                disposables.add(it)
            }
    }

    override fun onRewarded(position: Int) {
        // Plays the gift animation in the shared frame, then reloads the top three because the
        // ranking may have changed.
        GiftSuccessHelper.showRewardSuccess(binding.giftSuccessFrame, binding.giftSuccessImage, position, this)
        viewModel.loadRewardTopThree()
    }

    override fun openUrl(url: String) {
        // Payment links open through the same helper and frame as the gift animation.
        GiftSuccessHelper.openPaymentUrl(binding.giftSuccessFrame, binding.giftSuccessImage, url, this)
    }

    /** The gift dialog's results: each one changes the book's top fans, so they load again. */
    override fun onRewardPackSuccess(reply: MessageModel) {
        viewModel.loadRewardTopThree()
    }

    override fun onVoteSuccess(count: Int) {
        viewModel.loadRewardTopThree()
    }

    override fun onSendGiftSuccess(name: String) {
        viewModel.loadRewardTopThree()
    }
}
