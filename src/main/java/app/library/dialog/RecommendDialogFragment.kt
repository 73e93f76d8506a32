/*
 * Shows a recommendation as a dialog with a horizontal, snapping carousel of books built by an
 * Epoxy controller. RecommendViewModelInitializer creates the view models and the controller
 * lazily, so each is built on first use. onViewCreated fills the controller from the given
 * Recommend, logs a popup-show event and subscribes to two view-model subjects on the main thread.
 * The books subject sends book ids back into the controller, and the update subject triggers a
 * toast. Both subscriptions share one CompositeDisposable, which is cleared when the view is
 * destroyed.
 */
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
import app.quasalix.ExposureViewModel
import com.fentalix.app.FunctionAdapter
import app.search.ProviderFactory
import app.ui.GravitySnapHelper
import app.provider3.ServiceLocator
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fentalix.app.R
import com.fentalix.app.ui.library.RecommendViewModel
import com.fentalix.app.ui.library.dialog.RecommendDialogController
import com.xm.analytics.SensorsAnalytics
import io.reactivex.Observable
import scheduler.SchedulerProvider

class RecommendDialogFragment(val recommend: Recommend) : DialogFragment() {

	lateinit var mBinding: RecommendBookDialogBinding
	private val disposables = io.reactivex.disposables.CompositeDisposable()
	/**
	 * Built by initializer type 0 from recommend.data and held in this fragment's ViewModelStore.
	 */
	private val bookViewModel by lazy { RecommendViewModelInitializer(this, 0).invoke() as RecommendViewModel }
	val detailViewModel by lazy { RecommendViewModelInitializer(this, 1).invoke() as ExposureViewModel }
	var selectedPage: BookDetailViewPagerInfo? = null
	private val carouselLayout by lazy { ProviderFactory(2).invoke() as EpoxyVisibilityTracker }
	/**
	 * The controller comes with click and visibility-tracking listeners already bound to this
	 * fragment, and RecommendCallback type 0 feeds it book ids.
	 */
	val controller by lazy { RecommendViewModelInitializer(this, 2).invoke() as RecommendDialogController }

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
		dialog.setCancelable(false)

		// On Android's Dialog, enabling cancel-on-outside-touch also turns cancelling back on, so
		// outside taps still dismiss the dialog.
		dialog.setCanceledOnTouchOutside(true)
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {

		// The layout is inflated with attach false because DialogFragment adds the returned view
		// to the dialog itself.
		mBinding = RecommendBookDialogBinding.bind(
			inflater.inflate(
				R.layout.dialog_user_action_type6, container, false
			)
		)

		return mBinding.rootView
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// clear() rather than dispose() leaves the composite usable if the view is created again.
		disposables.clear()
	}

	override fun onStart() {
		super.onStart()
		val dialog = dialog
		if (dialog != null) {
			// The window is sized here, after the dialog exists: full width, content height,
			// centred, with a transparent background so only the layout's own drawing shows.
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

		// An item counts as partially visible once 75% of it is on screen; this threshold feeds
		// the controller's visibility listeners.
		carouselLayout.partialImpressionThresholdPercentage = 75

		carouselLayout.attach(mBinding.rvRecommendBookList)
		mBinding.rvRecommendBookList.setLayoutManager(
			LinearLayoutManager(mBinding.rvRecommendBookList.context, LinearLayoutManager.HORIZONTAL, false)
		)
		mBinding.rvRecommendBookList.setAdapter(controller.adapter)

		mBinding.rvRecommendBookList.addItemDecoration(OffsetItemDecoration(17))
		val snap = GravitySnapHelper(4)
		snap.attachToRecyclerView(mBinding.rvRecommendBookList)

		// The carousel is filled from the passed Recommend before the subscriptions start. The
		// BehaviorSubject then replays its latest book ids on subscribe, so ids produced earlier
		// still arrive.
		controller.setData(recommend)
		SensorsAnalytics.trackPopupShow(
			recommend.id.toString(), "1", "init_bookshelf", "", "", ServiceLocator.getAppVersion()
		)

		mBinding.btnClose.setOnClickListener(ItemClickListener(this, 24))

		val resultSubject = bookViewModel.booksSubject as io.reactivex.subjects.BehaviorSubject<Any?>
		androidx.room.util.SharedHelpers.asObservable(resultSubject, resultSubject).observeOn(SchedulerProvider.mainThread()).doOnNext(FunctionAdapter(RecommendCallback(this, 0), 10)).subscribe().apply {
			disposables.add(this)
		}

		// A PublishSubject delivers only events emitted after this subscription, so earlier
		// updates never reach the toast.
		val stateSubject = bookViewModel.updateSubject as io.reactivex.subjects.PublishSubject<Any?>
		androidx.room.util.SharedHelpers.hideObservable(stateSubject, stateSubject).observeOn(SchedulerProvider.mainThread()).doOnNext(FunctionAdapter(RecommendCallback(this, 1), 11)).subscribe().apply {
			disposables.add(this)
		}
	}

}
