/*
 * Shows a dialog pinned to the bottom of the screen at 85% of its height, with two pages for
 * including and blocking tags, a tab indicator above a ViewPager2, a tip line, and close, clear
 * and save buttons. initViews wires the indicator to the pager and opens the tab given by the
 * tab_index argument. After that, page changes refresh the tip, the tab counts and the
 * clear-button count through updateTitles. onViewCreated subscribes to four subjects of
 * PersonalizedTagViewModel, observes each on SchedulerHolder.scheduler() and keeps every
 * subscription in disposables.
 */
package com.fentalix.app.ui.personalized.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.dispatch3.ViewModelFactory
import app.binding.TagPagerBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.payment.dialog.CallbackAdapter
import com.fentalix.app.ui.payment.dialog.ResultMapper
import kotlin.reflect.ErrorAndPagerHelpers
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import scheduler.SchedulerHolder
import app.dialog2.LoadingDialog

class PersonalizedTagEditDialog : BaseDialogFragment<TagPagerBinding>() {

    /**
     * Pages are hosted by the child fragment manager and this fragment's lifecycle, so the page
     * fragments belong to this dialog.
     */
    private val pagerAdapter by lazy {
        PersonalizedPagerAdapter(childFragmentManager, lifecycle)
    }

    /**
     * Tab labels. They must be assigned in initViews before navigatorAdapter is attached, because
     * getCount and getTitleView read them and reading a lateinit before assignment throws.
     * updateTitles rewrites the entries in place.
     */
    lateinit var titleList: ArrayList<String>

    /**
     * Scoped to the parent fragment's store, so the instance outlives this dialog and is the same
     * one any other lookup of this class in that store returns.
     */
    val viewModel: PersonalizedTagViewModel by lazy {
        ViewModelProvider(requireParentFragment(), ViewModelFactory(16)).get(PersonalizedTagViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TagPagerBinding {
        return TagPagerBinding.bind(inflater.inflate(R.layout.personalized_tag_edit_frag, container, false))
    }

    override fun onStart() {
        super.onStart()
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is 85% of the screen: a 2000 px tall display gives 1700. Width fills the screen.
        // This runs in onStart, after the dialog and its window have been created.
        val height = (requireContext().resources.displayMetrics.heightPixels * 0.85).toInt()
        dialog?.window?.setLayout(width, height)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * Tab to open on, read from the tab_index argument. Missing arguments or a missing key both
     * give 0.
     */
    private val initialTabIndex by lazy {
        arguments?.getInt("tab_index", 0) ?: 0
    }

    /**
     * Builds the tab titles and the underline for the indicator from titleList. It is created with
     * the fragment but only queried once initViews attaches it.
     */
    private val navigatorAdapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titleList.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = ColorTransitionPagerTitleView(context)
            titleView.normalColor = resources.getColor(R.color.colorTextBlack)
            titleView.selectedColor = resources.getColor(R.color.colorRed)
            titleView.text = titleList[index]
            // Tapping a title switches the pager to that page, which in turn fires
            // pageChangeCallback.
            titleView.setOnClickListener {
                binding!!.pager.currentItem = index
            }
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            val indicator = LinePagerIndicator(context)
            // dp values are converted to px: the underline is 14 dp wide and 3 dp tall with 3 dp
            // corners, offset by 24 dp. MODE_EXACTLY keeps lineWidth fixed instead of matching the
            // title width.
            indicator.xOffset = UIUtil.dip2px(requireContext(), 24.0).toFloat()
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineHeight = UIUtil.dip2px(requireContext(), 3.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(requireContext(), 14.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(requireContext(), 3.0).toFloat()
            indicator.setColors(resources.getColor(R.color.colorRed))
            return indicator
        }
    }

    val commonNavigator by lazy {
        CommonNavigator(requireContext())
    }

    override fun initViews() {
        // Titles are set first so that navigatorAdapter has data when it is attached below.
        titleList = arrayListOf(
            getString(R.string.personalized_edit_tag_include),
            getString(R.string.personalized_edit_tag_block)
        )

        commonNavigator.adapter = navigatorAdapter
        commonNavigator.isAdjustMode = true
        binding!!.tabIndicator.navigator = commonNavigator
        // Keeps one page on each side alive, so with two pages both stay created.
        binding!!.pager.offscreenPageLimit = 1
        ErrorAndPagerHelpers.bindIndicatorToPager(binding!!.pager, binding!!.tabIndicator)
        binding!!.pager.adapter = pagerAdapter
        // The indicator and the pager are both moved to the starting tab; false skips the scroll
        // animation.
        binding!!.tabIndicator.onPageSelected(initialTabIndex)
        binding!!.pager.setCurrentItem(initialTabIndex, false)
        // The tip starts from the opening tab and is updated on later page changes.
        binding!!.tipText.text =
            if (initialTabIndex == 0) getString(R.string.personalized_edit_tag_include_tip)
            else getString(R.string.personalized_edit_tag_block_tip)
        // Registered only after the starting page is set, which is why the tip above is filled in
        // by hand.
        binding!!.pager.registerOnPageChangeCallback(pageChangeCallback)

        binding!!.closeButton.setOnClickListener(PersonalizedTagClickListener(this, 0))

        binding!!.clearButton.setOnClickListener(PersonalizedTagClickListener(this, 1))

        binding!!.saveButton.setOnClickListener(PersonalizedTagClickListener(this, 2))
    }

    /**
     * On each page change, picks the tip for the new page (0 is include, any other is block) and
     * recounts the titles and the clear label. It uses binding?. so that a call arriving with no
     * binding does nothing.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding?.tipText?.text =
                if (position == 0) getString(R.string.personalized_edit_tag_include_tip)
                else getString(R.string.personalized_edit_tag_block_tip)
            updateTitles()
        }
    }

    override fun onDestroyView() {
        // Unregisters before super.onDestroyView; binding!! throws if binding is already null at
        // this point.
        binding!!.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    lateinit var helperTip: LoadingDialog

    lateinit var action: Function0<Any?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because it needs a context; it is lateinit, so any read before
        // onViewCreated throws.
        helperTip = LoadingDialog(requireContext())
        // Each subject is a BehaviorSubject, so subscribing replays its latest value at once, such
        // as the loading state posted when the view model started loading.
        val detailsSubject = viewModel.detailsSubject
        val detailsObservable = androidx.room.util.SharedHelpers.asObservable(detailsSubject, detailsSubject)
            .observeOn(SchedulerHolder.scheduler())
        val onError = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // Detail lists reach DialogStateObserver kind 0 through CallbackAdapter kind 8. Every
        // subscription goes into disposables.
        disposables.add(
            detailsObservable.doOnNext(CallbackAdapter(8, DialogStateObserver(this, 0))).subscribe()
        )

        val stateSubject = viewModel.stateSubject
        val stateObservable = androidx.room.util.SharedHelpers.asObservable(stateSubject, stateSubject)
            .observeOn(SchedulerHolder.scheduler())
        // Load states from loadTags reach DialogStateObserver kind 1.
        disposables.add(
            stateObservable.doOnNext(CallbackAdapter(9, DialogStateObserver(this, 1))).subscribe()
        )

        val errorSubject = viewModel.errorSubject
        val errorObservable = androidx.room.util.SharedHelpers.asObservable(errorSubject, errorSubject)
            .observeOn(SchedulerHolder.scheduler())
        // Error resources reach DialogStateObserver kind 2.
        disposables.add(
            errorObservable.doOnNext(CallbackAdapter(10, DialogStateObserver(this, 2))).subscribe()
        )

        val limitSubject = viewModel.limitSubject
        val limitObservable = androidx.room.util.SharedHelpers.asObservable(limitSubject, limitSubject)
            .observeOn(SchedulerHolder.scheduler())
        // Limit pairs are routed to ResultMapper kind 7 instead of a DialogStateObserver.
        disposables.add(
            limitObservable.doOnNext(CallbackAdapter(7, ResultMapper(this, 7))).subscribe()
        )
    }

    /**
     * Recomputes the include and block totals over tagList and writes them into the clear button
     * and titleList. It is skipped once the fragment is detached or has no binding.
     */
    fun updateTitles() {
        if (this.isDetached || binding == null) {
            return
        }
        val includeCount = viewModel.tagList.sumOf {
            it.selectCount
        }
        val blockCount = viewModel.tagList.sumOf {
            it.blockCount
        }

        // The clear label shows the count for the visible page. With 3 included and 5 blocked
        // tags, page 0 appends (3) and page 1 appends (5); a count of zero appends nothing.
        val clearCount = if (binding!!.pager.currentItem == 0) {
            includeCount
        } else {
            blockCount
        }
        binding!!.clearButton.text = getString(R.string.personalized_edit_tag_clear) +
                (if (clearCount > 0) "($clearCount)" else "")

        // titleList is rebuilt in place in the order include, block, matching pages 0 and 1.
        titleList.clear()
        titleList.add(
            getString(R.string.personalized_edit_tag_include) +
                    (if (includeCount > 0) "($includeCount)" else "")
        )
        titleList.add(
            getString(R.string.personalized_edit_tag_block) +
                    (if (blockCount > 0) "($blockCount)" else "")
        )
    }

}
