/*
 * Runs the book search screen. Typing drives an auto-complete list of books, and submitting a
 * keyword opens or updates a result fragment. Text changes go to startSearch, which resets
 * BooksByNameController and pushes the key into the view model's keyword subject; the view model's
 * state subject sends matching books back to the controller. performSearch is reached from the
 * keyboard action, row clicks, history events and a launching URI. It hides the list and records
 * the key, and the flags resultsCleared and searchedKey keep suggestions from reappearing for that
 * key.
 */
package com.fentalix.app.ui.search

import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.internal.AppGlobalHelpers
import com.fentalix.app.BaseActivity
import com.fentalix.app.R
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.search.hint.SearchHintFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.xm.analytics.SensorsAnalytics
import app.binding.SearchBinding
import app.dispatch3.OffsetItemDecoration
import app.provider3.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import app.search.SearchResultFragment
import app.search.SearchViewModel
import app.quasalix.ItemSensorData
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import scheduler.SchedulerProvider

@SensorsDataIgnoreTrackAppViewScreen
class SearchActivity : BaseActivity(), EpoxyOnItemClickListener {

    lateinit var mViewModel: SearchViewModel
    lateinit var binding: SearchBinding

    lateinit var controller: BooksByNameController

    var keyword = ""

    val disposables = CompositeDisposable()
    /**
     * Set to 1 by onHistoryEvent and back to 2 on every result from the view model.
     */
    var searchSource = 2

    /**
     * True while suggestions are suppressed. clearResults sets it and startSearch lifts it; while
     * it is set, view-model results are ignored.
     */
    private var resultsCleared = false
    /**
     * The last key given to performSearch. startSearch compares against it to skip the text change
     * caused by writing that key into the field.
     */
    private var searchedKey = ""

    /**
     * When a finger lifts while the field has focus, a tap outside the search box drops focus,
     * which hides the keyboard through the focus listener. It also empties the suggestion list if
     * text was typed. The event is dispatched normally either way.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            if (binding.searchView.isFocused) {
                // The search box holds the field and the cancel button; a tap inside it keeps focus.
                val box = Rect().also { (binding.searchView.parent as View).getGlobalVisibleRect(it) }
                if (box.contains(ev.x.toInt(), ev.y.toInt())) {
                    return super.dispatchTouchEvent(ev)
                }
                binding.searchView.clearFocus()
                if (!binding.searchView.text?.toString().isNullOrEmpty()) {
                    clearResults()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    fun resetSearchFocus() {
        if (binding.searchView.isFocused) {
            binding.searchView.clearFocus()
        }
        // Unlike the touch path, this clears the list whenever the field holds text, focused or
        // not.
        if (!binding.searchView.text?.toString().isNullOrEmpty()) {
            clearResults()
        }
    }

    override fun onClick(epoxyOnItemClickedType: Int, model: Any?, remarks: String?, isExposureHandled: ItemSensorData?) {
        // Type 1 comes from BooksByNameController rows. performSearch runs before setText, so the
        // resulting text change finds resultsCleared set and a matching searchedKey, and requests
        // no suggestions. Type 17 searches without touching the field.
        when (epoxyOnItemClickedType) {
            1 -> {
                if (model is String) {
                    performSearch(model)
                    binding.searchView.setText(model)
                    binding.searchView.clearFocus()
                    return
                }
            }
            17 -> {
                if (model is String) {
                    performSearch(model)
                    binding.searchView.clearFocus()
                    return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = SearchBinding.bind(layoutInflater.inflate(R.layout.activity_search, null, false))
        setContentView(binding.root)

        controller = BooksByNameController()
        controller.setOnEpoxyItemClickedListener(this)

        // setup the repository
        val repository = ServiceLocator.provideSearchRepository()
        val historyStore = ServiceLocator.provideHistoryStore()

        // setup ViewModel with repository
        mViewModel = SearchViewModel(repository, historyStore)

        binding.searchViewCancel.setOnClickListener {
            // After an earlier search, this text change reaches startSearch with an empty key and
            // resets the list.
            binding.searchView.setText("")
            if (!binding.searchView.isFocused) {
                binding.searchView.requestFocus()
            }
        }

        binding.searchView.requestFocus()

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // start an auto-complete search on every keyword change
        val startSearchSubscription = binding.searchView.textChanges()
            .doOnNext { startSearch(it.toString()) }
            .subscribe()
        disposables.add(startSearchSubscription)

        // perform the search on the keyboard's editor action
        val editorActionSubscription = binding.searchView.editorActions { true }
            .doOnNext { performSearch(binding.searchView.text ?: "") }
            .subscribe()
        disposables.add(editorActionSubscription)

        // Focus alone drives the soft keyboard, so every clearFocus in this class also hides it.
        binding.searchView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                AppGlobalHelpers.setSoftKeyboardVisible(v, true)
            } else {
                AppGlobalHelpers.setSoftKeyboardVisible(v, false)
            }
        }

        val fm = supportFragmentManager
        var hintFragment = fm.findFragmentByTag("SearchHintFragment")
        val transaction = fm.beginTransaction()
        // A hint fragment already held under its tag is reattached rather than added a second
        // time.
        if (hintFragment != null) {
            transaction.attach(hintFragment)
        } else {
            hintFragment = SearchHintFragment()
            transaction.replace(
                R.id.container,
                hintFragment,
                "SearchHintFragment"
            )
        }
        transaction.commit()
        binding.searchView.requestFocus()

        binding.searchBooks.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = controller.adapter
            addItemDecoration(OffsetItemDecoration(14))

        }

        // show the auto-complete suggestions emitted by the view model
        val resultSubject = mViewModel.stateSubject
        // Results arriving after clearResults are dropped until startSearch lifts the flag.
        // Anything other than a ComponentResource holding a Pagination leaves the list unchanged.
        androidx.room.util.SharedHelpers.hideObservable(resultSubject, resultSubject)
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { result ->
                searchSource = 2
                // Only a result page updates the list; the typed key travels with its books to
                // each row.
                if (resultsCleared) return@doOnNext
                when (result) {
                    is app.resource.ComponentResource<*> -> (result.data as? app.model.Pagination)?.let {
                        @Suppress("UNCHECKED_CAST")
                        controller.setCurData(controller.bookName, it.data as List<app.search2.SearchBook>)
                    }
                }
            }
            .doOnError { }
            .subscribe()
            .run { disposables.add(this) }

        // The keyword query parameter is written into the field first, which briefly starts
        // suggestions, and then searched, which hides them again.
        intent.data?.apply {
            val keyword = getQueryParameter("keyword")
            val section = getQueryParameter("section")
            if (keyword != null) {
                binding.searchView.setText(keyword)
                binding.searchView.setSelection(keyword.length)
                performSearch(keyword)
                binding.searchView.clearFocus()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the text, editor-action and result subscriptions.
        disposables.clear()
    }

    @Subscribe
    fun onHistoryEvent(event: HistoryEvent) {
        // The search runs before the field is filled, so the text change is swallowed by
        // startSearch, and the cursor is moved to the end of the keyword.
        searchSource = 1
        performSearch(event.keyword)
        binding.searchView.clearFocus()
        AppGlobalHelpers.setSoftKeyboardVisible(binding.searchView, false)
        binding.searchView.setText(event.keyword)
        binding.searchView.setSelection(event.keyword.length)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Respond to the action bar's Up/Home button
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Events are received only between onResume and onPause; history or keyword events posted
        // while paused are not delivered here.
        EventBus.getDefault().unregister(this)
    }


    @Subscribe
    fun onReceiveKeyword(event: SearchEvent) {
        // Also fires for the SearchEvent that performSearch posts. Because searchedKey is already
        // set, this text change starts no suggestion request.
        binding.searchView.setText(event.keyword)
    }


    override fun onResume() {
        super.onResume()

        EventBus.getDefault().register(this)
        if (binding.searchView.isFocused) {
            AppGlobalHelpers.setSoftKeyboardVisible(binding.searchView, true)
        }
    }

    fun clearResults() {
        resultsCleared = true
        controller.clearData()
    }

    /**
     * show the auto-complete list and request suggestions for the keyword
     */
    fun startSearch(key: String) {
        // The empty list lifts the cleared state, so old rows disappear until suggestions for key
        // arrive. The field set to the key just searched asks for no suggestions.
        if (resultsCleared && key == searchedKey) return
        resultsCleared = false
        // This key becomes the bookName shown on each row and on the footer once results arrive.
        controller.setCurData(key, emptyList())
        binding.searchBooks.visibility = View.VISIBLE
        mViewModel.keywordSubject.onNext(key)
    }

    /**
     * perform search and clean the search auto-complete list component
     */
    fun performSearch(key: CharSequence) {
        val fm = supportFragmentManager
        if (key.isNotEmpty()) {
            binding.searchViewCancel.visibility = View.VISIBLE
            clearResults()
            // Recorded before the event below is posted, because onReceiveKeyword sets the field
            // text during the post and startSearch must already see this key.
            searchedKey = key.toString()
            SensorsAnalytics.track("search", JSONObject().apply { put("keyword", key) })

            // An existing result fragment hears about the new keyword through EventBus. Otherwise
            // one is added on the back stack, so Back returns to the hint screen.
            if (fm.findFragmentByTag("SearchResultFragment") != null) {
                EventBus.getDefault().post(SearchEvent.KEYWORD.setKeyword(key))
            } else {
                fm.beginTransaction().apply {
                    add(R.id.container, SearchResultFragment.newInstance(key.toString()), "SearchResultFragment")
                    addToBackStack("SearchResultFragment")
                    commit()
                }
            }
        } else {
            // An empty key pops the back stack, removing a result fragment added by an earlier
            // search.
            fm.popBackStack()
        }
    }



    /**
     * A single shared instance: setKeyword overwrites its keyword and returns it for posting, so
     * every HistoryEvent is the same object and carries the keyword set last.
     */
    enum class HistoryEvent {
        EVENT;

        var keyword: String = ""
            private set


        fun setKeyword(keyword: CharSequence): HistoryEvent {
            this.keyword = keyword.toString()
            return this
        }
    }

    /**
     * Shares one mutable keyword in the same way as HistoryEvent.
     */
    enum class SearchEvent {
        KEYWORD;

        var keyword: String = ""
            private set

        fun setKeyword(keyword: CharSequence): SearchEvent {
            this.keyword = keyword.toString()
            return this
        }
    }


}
