/*
 * Shows a full-width dialog that cannot be cancelled and holds a horizontally scrolling, snapping
 * list of recommended books built by an Epoxy controller. setActionDetail must be called before
 * the view is created, because onViewCreated, the click handler and the lazily built view model
 * all read mActionDetail. Tapping a book either opens it in the reader or asks the view model to
 * add it to the library. The view model answers through two Rx subjects: one triggers a
 * library-full message and one pushes book ids back into the controller. Those subscriptions live
 * in a CompositeDisposable that is cleared when the view is destroyed.
 */
package com.fentalix.app.view.actiondialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecommendBookDialogBinding
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.ActionClickListener
import com.fentalix.app.ActionDismissListener
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorData
import com.fentalix.app.ui.home.model_helpers.EpoxyOnItemClickListener
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.view.actiondialog.viewmodel.ActionTypeSixViewModel
import group.deny.app.analytics.Analytics
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.disposables.CompositeDisposable
import app.model.Book
import a3.MessageMapper
import scheduler.SchedulerProvider
import action.ActionDetail
import snap.RecyclerSnapHelper

class DialogType6 : DialogFragment(),
    ActionDialog {

    private lateinit var mBinding: RecommendBookDialogBinding
    private lateinit var mActionDetail: ActionDetail
    private var clickListener: View.OnClickListener? = null
    private var dismissListener: View.OnClickListener? = null
    private val bookIds = arrayListOf<Int>()
    /**
     * Set through setPage and sent with the dialog-click log when a book is opened. It stays empty
     * until setPage is called.
     */
    private var page = ""

    private val epoxyVisibilityTracker: EpoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    /**
     * Built on first access with a factory holding mActionDetail, so setActionDetail must already
     * have run. After that, ViewModelProvider returns the same instance for this fragment.
     */
    private val mViewModel: ActionTypeSixViewModel by lazy {
        ViewModelProvider(
            this,
            ActionTypeSixViewModel.Factory(mActionDetail)
        ).get(ActionTypeSixViewModel::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // Back presses and outside taps do not close the dialog. In this code it closes through
        // the close button or by opening a book.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.dialog_user_action_type6, container, false
        )
        mBinding = RecommendBookDialogBinding.bind(view)
        return view
    }

    private val controller: DialogSixController by lazy {
        DialogSixController().apply {
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
                // Every click reaches the tracking call at the end, whatever the viewId. For
                // example, viewId 12 on a Book adds it to the library, logs it twice and then
                // reports the dialog click. A click whose object is not a Book only triggers the
                // final report.
                override fun onClick(viewId: Int, `object`: Any?, position: String?, sensorData: SensorData?) {

                    // 1 opens the book in the reader, 12 adds it to the library
                    when (viewId) {
                        1 -> {
                            if (`object` != null && `object` is Book) {
                                Analytics.logDialogClick(page, mActionDetail.id.toString())
                                val context = requireContext()
                                ReaderActivity.start(context, `object`.id, from = "popup")
                                // The dialog is dismissed right after the reader starts. The click
                                // report below still runs, since it only reads mActionDetail.
                                dismiss()
                            }
                        }
                        12 -> {
                            if (`object` != null && `object` is Book) {
                                mViewModel.addToLibrary(`object`.id)

                                Analytics.logAddToLibrary(`object`.id.toString())
                                SensorsAnalytics.trackAddToLibrary(
                                    `object`.id.toString(),
                                    `object`.order.toString(),
                                    isLibraryPage = true,
                                    isBannerTag = "0"
                                )
                            }
                        }
                    }

                    SensorsAnalytics.trackActionDialogClick(
                        mActionDetail.id.toString(),
                        "1",
                        mActionDetail.pageName,
                        mActionDetail.positionName,
                        mActionDetail.moduleName
                    )
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Epoxy counts a partial impression once 75 percent of an item is visible.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75
        epoxyVisibilityTracker.attach(mBinding.rvRecommendBookList)
        val linearLayoutManager = LinearLayoutManager(
            mBinding.rvRecommendBookList.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        mBinding.rvRecommendBookList.layoutManager = linearLayoutManager
        mBinding.rvRecommendBookList.adapter = controller.adapter
        mBinding.rvRecommendBookList.g(RecommendListDecoration())
        val linearSnapHelper = RecyclerSnapHelper(true, 4)
        linearSnapHelper.attach(mBinding.rvRecommendBookList)
        // Builds the book items from mActionDetail. Ids emitted later through bookIdsSubject
        // update this same controller.
        controller.setData(mActionDetail)

        SensorsAnalytics.trackActionDialogShow(
            mActionDetail.id.toString(),
            "1",
            mActionDetail.pageName,
            mActionDetail.positionName,
            mActionDetail.moduleName
        )
        mBinding.btnClose.setOnClickListener {
            dismiss()
        }

        // hide() exposes the subject only as an Observable, so nothing here can emit into it.
        // observeOn moves each emission to the main thread before it touches views.
        disposables.add(
            mViewModel.loadingSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    // Every emission shows the library-full message, whatever value it carries.
                    MessageMapper.show(requireContext(), getString(R.string.library_book_full))
                }
                .subscribe()
        )

        disposables.add(
            mViewModel.bookIdsSubject.hide()
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext {
                    // Passes the emitted ids straight to the controller on the main thread.
                    controller.setBookIds(it)
                }
                .subscribe()
        )
    }

    override fun show() = Unit

    /**
     * Must run before the fragment's view is created. Ids are appended on each call, so repeated
     * calls keep adding to the list.
     */
    override fun setActionDetail(detail: ActionDetail) {
        this.mActionDetail = detail
        for (book in detail.books) {
            this.bookIds.add(book.id)
        }
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun setClickListener(listener: ActionClickListener?) {
        clickListener = listener
    }

    override fun setDismissListener(listener: ActionDismissListener?) {
        dismissListener = listener
    }

    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a recreated view can
        // add its subscriptions again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists once the fragment has started, so its size is set here: full
        // screen width, with height fitting the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background lets the layout's own background show instead of the
        // theme's dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }
}
