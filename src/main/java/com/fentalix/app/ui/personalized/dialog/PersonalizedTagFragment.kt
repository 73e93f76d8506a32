/*
 * Shows a two-pane tag picker: parent tags on the left and tags on the right, both given countType
 * from the "level" argument. The view model is scoped to the activity, so its subjects are shared
 * with anything else in that activity that uses it. onViewCreated sets up the status layout, the
 * adapters, one PersonalizedTagClickListener2 per list and a scroll listener on the right list. It
 * then subscribes to three view model subjects on the main thread, keeping each subscription in
 * disposables.
 */
package com.fentalix.app.ui.personalized.dialog

import scheduler.MainThreadSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.TagListBinding
import app.bookmodel.TagLevel2Data
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ConsumerAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.payment.dialog.CallbackAdapter
import app.dispatch3.GenreScrollListener
import app.reader.ClickDispatcher
import app.ui.StatusLayoutObserver

class PersonalizedTagFragment :
    BaseBindingFragment<TagListBinding>() {
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var statusHelper: StatusLayoutObserver
    /**
     * Read from the "level" argument, and 0 when there are no arguments or no such key.
     */
    val selectedIndex by lazy {
        arguments?.getInt("level", 0) ?: 0
    }
    val viewModel by lazy {
        // Needs the fragment to be attached on first access because of requireActivity().
        ViewModelProvider(requireActivity())[PersonalizedTagViewModel::class.java]
    }
    val leftAdapter by lazy {
        TagLeftAdapter()
    }
    val rightAdapter: TagRightAdapter by lazy {
        TagRightAdapter()
    }

    /**
     * PersonalizedTagClickListener2 searches this list by parentName and uses the found index as a
     * position in rightList.
     */
    val tagList = arrayListOf<TagLevel2Data>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagListBinding {
        // Inflated with attachToRoot false; the container attaches the view itself.
        return TagListBinding.bind(
            inflater.inflate(
                R.layout.personalized_tag_frag,
                container,
                false
            )
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets up the empty state and an error state whose retry click goes to a ClickDispatcher
        // bound to this fragment.
        val statusLayoutObserver = StatusLayoutObserver(binding.state).apply {
            showEmptyDetail(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                ClickDispatcher(this@PersonalizedTagFragment, 15)
            )
        }
        // Tied to viewLifecycleOwner rather than the fragment, so the observer follows the view's
        // lifetime.
        statusLayoutObserver.owner = viewLifecycleOwner
        //加入生命周期监听
        viewLifecycleOwner.lifecycle.addObserver(statusLayoutObserver)
        statusHelper = statusLayoutObserver
        binding.leftList.adapter = leftAdapter
        leftAdapter.countType = selectedIndex

        // With no item animator, expanding or collapsing a tag redraws the rows without change
        // animations.
        binding.rightList.itemAnimator = null
        binding.rightList.run {
            //初始化右侧的标签适配器
            rightAdapter?.tagListener = TagEditResultHandler(this@PersonalizedTagFragment, 1)
            rightAdapter.countType = selectedIndex
            adapter = rightAdapter
        }

        // The left adapter only gets item clicks, so only onItemClick of this instance is used.
        leftAdapter.setOnItemClickListener(PersonalizedTagClickListener2(this))

        binding.rightList.addOnScrollListener(
            GenreScrollListener(
                this@PersonalizedTagFragment,
                2
            )
        )
        // The right adapter only gets child clicks, which feed onItemChildClick and its
        // expand/collapse toggle.
        rightAdapter.setOnItemChildClickListener(PersonalizedTagClickListener2(this))


        // observeOn moves each emission to the main thread before SetTabDataObserver touches
        // views.
        val stateSubject = viewModel.stateSubject
        this.disposables.add(
            androidx.room.util.SharedHelpers.asObservable(stateSubject, stateSubject)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    ConsumerAdapter(15, SetTabDataObserver(
                        this@PersonalizedTagFragment
                    )), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
                )
        )

        //监听右侧标签列表数据,展开或收起
        val detailsSubject = viewModel.detailsSubject
        // Receives the lists emitted by the title toggle and hands them to UpdateTagListObserver
        // on the main thread.
        this.disposables.add(
            androidx.room.util.SharedHelpers.asObservable(detailsSubject, detailsSubject)
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(
                    ConsumerAdapter(16, UpdateTagListObserver(
                        this@PersonalizedTagFragment
                    )), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer()
                )
        )


        val summarySubject = viewModel.summarySubject
        val summaryObservable = androidx.room.util.SharedHelpers.asObservable(summarySubject, summarySubject)
            .observeOn(MainThreadSchedulers.mainThread())
        // Summary values are handled in doOnNext, and the bare subscribe() passes no error
        // consumer.
        this.disposables.add(
            summaryObservable.doOnNext(CallbackAdapter(
                    15,
                    TagEditResultHandler(this, 0)
                )).subscribe()
        )

    }
}
