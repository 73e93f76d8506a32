package app.library.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecommendBookDialogBinding
import app.dispatch3.OffsetItemDecoration
import app.epoxy.models.ItemClickListener
import app.model.BookDetailViewPagerInfo
import app.model.Recommend
import app.search.CallbackConsumer
import app.search.ProviderFactory
import app.ui.ItemSnapHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.R
import com.fentalix.app.ui.library.RecommendViewModel
import com.fentalix.app.ui.library.dialog.RecommendDialogController
import com.xm.analytics.SensorsReportUtils
import io.reactivex.Observable
import scheduler.SchedulerProvider
import tracking.TrackParams

/**
 * The recommend passed in feeds the list, the exposure report and the view model factory.
 */
class RecommendDialogFragment(val recommend: Recommend) : DialogFragment() {

	lateinit var mBinding: RecommendBookDialogBinding
	private val disposables = io.reactivex.disposables.CompositeDisposable()
	/**
	 * All three lazies are first touched in onViewCreated, so each one is created only after the
	 * view exists.
	 */
	private val bookViewModel by lazy { RecommendViewModelInitializer(this, 0).invoke() as RecommendViewModel }
	val detailViewModel by lazy { RecommendViewModelInitializer(this, 1).invoke() }
	var selectedPage: BookDetailViewPagerInfo? = null
	private val carouselLayout by lazy { ProviderFactory(2).invoke() as EpoxyVisibilityTracker }
	val controller by lazy { RecommendViewModelInitializer(this, 2).invoke() as RecommendDialogController }

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
		dialog.setCancelable(false)

		// Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on. After this line,
		// both back press and an outside touch dismiss the dialog.
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		mBinding = RecommendBookDialogBinding.bind(
			inflater.inflate(
				R.layout.dialog_user_action_type6, container, false
			)
		)

		return mBinding.rootLayout
	}

	override fun onDestroyView() {
		super.onDestroyView()

		disposables.clear()
	}

	override fun onStart() {
		super.onStart()
		// Window settings are applied in onStart because the dialog's window exists by then. The
		// dialog is full width, its height follows the content, and the background is transparent
		// so only the layout shows.
		val dialog = dialog
		if (dialog != null) {
			dialog.window?.let {
				it.setLayout(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT
				)
				it.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
				it.setGravity(android.view.Gravity.CENTER)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		carouselLayout.partialImpressionThresholdPercentage = 75

		carouselLayout.attach(mBinding.recommendList)
		mBinding.recommendList.setLayoutManager(
			LinearLayoutManager(mBinding.recommendList.context, LinearLayoutManager.HORIZONTAL, false)
		)
		mBinding.recommendList.setAdapter(controller.adapter)

		mBinding.recommendList.i(OffsetItemDecoration(17))
		val snap = ItemSnapHelper(4)
		snap.attachToRecyclerView(mBinding.recommendList)

		// Data is set after the adapter is attached, so the first build renders into the list.
		controller.setData(recommend)
		SensorsReportUtils.exposure(
			recommend.id.toString(), "1", "init_bookshelf", "", "", TrackParams.current()
		)

		mBinding.closeButton.setOnClickListener(ItemClickListener(this, 24))

		// Both streams deliver on the main thread because the callbacks update the controller and
		// show a message. Each subscription is added to disposables so it ends with the view.
		val resultSubject = bookViewModel.resultSubject
		androidx.room.util.e_2.k(resultSubject, resultSubject).observeOn(SchedulerProvider.mainThread()).doOnNext(CallbackConsumer(RecommendCallback(this, 0), 10)).subscribe().apply {
			disposables.add(this)
		}

		val stateSubject = bookViewModel.stateSubject
		androidx.room.util.e_2.l(stateSubject, stateSubject).b(SchedulerProvider.mainThread()).doOnNext(CallbackConsumer(RecommendCallback(this, 1), 11)).subscribe().apply {
			disposables.add(this)
		}
	}

}
