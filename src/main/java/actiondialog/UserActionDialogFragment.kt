/*
 * Shows a centered, non-cancelable dialog with a horizontal, snapping list of recommended books
 * taken from a UserActionPopActionDetail. A caller hands over the detail through bindData before
 * the view is created. onViewCreated then passes it to the Epoxy controller, reports the popup
 * show to analytics, and subscribes to two view-model subjects. The loading subject toggles the
 * close button, and the book-id subject pushes the same detail to the controller again. Both
 * subscriptions sit in one CompositeDisposable that is cleared when the view is destroyed.
 */
package actiondialog

import android.app.Dialog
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
import app.dispatch3.OffsetItemDecoration
import app.provider3.ServiceLocator
import app.ui.GravitySnapHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import android.view.View.OnClickListener
import com.fentalix.app.R
import com.fentalix.app.view.actiondialog.DialogSixController
import com.fentalix.app.view.actiondialog.viewmodel.ActionTypeSixViewModel
import com.xm.analytics.SensorsAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import useraction.UserActionPopActionDetail
import useractiondialog.UserActionDialog

class UserActionDialogFragment : DialogFragment(), UserActionDialog {

    /**
     * Built on first access by the factory with selector 0 and cast, so the cast throws if the
     * factory returns another type; the view model below uses selector 1 the same way.
     */
    val controller: Lazy<DialogSixController> = lazy { DialogControllerFactory(this, 0).invoke() as DialogSixController }
    private val viewModel: Lazy<ActionTypeSixViewModel> = lazy {
        DialogControllerFactory(this, 1).invoke() as ActionTypeSixViewModel
    }
    var listener: OnClickListener? = null
    private lateinit var mBinding: RecommendBookDialogBinding
    /**
     * Collects the id of every book passed to bindData; each call appends, so repeated calls keep
     * earlier ids and duplicates.
     */
    private val ids = ArrayList<Int>()
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val scrollHelper: Lazy<EpoxyVisibilityTracker> = lazy {
        EpoxyVisibilityTracker()
    }

    /**
     * Must be set through bindData before onViewCreated, which reads it; otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActionDetail: UserActionPopActionDetail

    override fun bindData(actionDetail: UserActionPopActionDetail) {
        this.mActionDetail = actionDetail
        actionDetail.books.forEach {
            ids.add(it.id)
        }
    }

    override fun setConfirmListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun setCancelListener(listener: OnClickListener) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the DialogFragment attaches the returned root
        // to the dialog itself.
        mBinding = RecommendBookDialogBinding.bind(
            inflater.inflate(
                R.layout.dialog_user_action_type6,
                container,
                false
            )
        )
        return mBinding.root
    }

    override fun onDestroyView() {
        // clear disposes both subscriptions but leaves the container usable, so a recreated view
        // can add new ones.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog's window exists, to stretch it to full width and let
        // the height follow the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An item counts as a partial impression once 75 percent of it is on screen.
        scrollHelper.value.partialImpressionThresholdPercentage = 75
        scrollHelper.value.attach(mBinding.rvRecommendBookList)
        // Orientation 0 is horizontal, so the books scroll sideways.
        mBinding.rvRecommendBookList.layoutManager = LinearLayoutManager(mBinding.rvRecommendBookList.context, 0, false)
        mBinding.rvRecommendBookList.adapter = controller.value.adapter
        mBinding.rvRecommendBookList.addItemDecoration(OffsetItemDecoration(22))
        val snaps = GravitySnapHelper(4)
        snaps.attachToRecyclerView(mBinding.rvRecommendBookList)
        controller.value.setData(mActionDetail)
        SensorsAnalytics.trackPopupShow(
            mActionDetail.id.toString(),
            "1",
            mActionDetail.popPosition,
            mActionDetail.eventId,
            mActionDetail.groupId,
            ServiceLocator.getAppVersion()
        )
        mBinding.btnClose.setOnClickListener {
            // Allows dismissal even after state is saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        // The close button is disabled only while the subject emits true; false or null enables it
        // again.
        disposables.add(
            androidx.room.util.SharedHelpers.hideObservable(viewModel.value.loadingSubject, viewModel.value.loadingSubject)
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext({ loading -> mBinding.btnClose.isEnabled = loading != true }).subscribe()
        )
        // Each emission resends the stored detail, not the emitted ids, so the controller rebuilds
        // from mActionDetail.
        disposables.add(
            androidx.room.util.SharedHelpers.asObservable(viewModel.value.bookIdsSubject, viewModel.value.bookIdsSubject)
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext({ controller.value.setData(mActionDetail) }).subscribe()
        )

    }

    override fun show() {
    }

    override fun trackPage(page: String) {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
        // With both cancel options off, back presses and outside taps leave it open, and the close
        // button dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
