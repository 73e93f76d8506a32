/*
 * Shows a rating dialog around a ScoreView inflated from end_rate_frag. The book id and the
 * BookScoreViewModel come lazily from DetailSupplier and are first read in onViewCreated. There
 * they are handed to the ScoreView, so onCreateView must already have set mBinding. Cancel only
 * dismisses, while submit sends the score and then dismisses.
 */
package app.endrate

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import app.binding.RateDialogBinding
import app.dispatch3.DelegatingFunction
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.BookScoreViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class EndRateDialog : DialogFragment() {

    lateinit var mBinding: RateDialogBinding
    private val viewModel by lazy(DetailSupplier(this, 0))
    private val bookId by lazy(DetailSupplier(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = RateDialogBinding.bind(inflater.inflate(R.layout.end_rate_frag, null, false))
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        val metrics = requireContext().resources.displayMetrics
        dialog?.window
            ?.also {
                // The width is 83% of the screen, truncated, so a 1080 px screen gives 896 px; the
                // height wraps the content.
                it.setLayout((metrics.widthPixels * 0.83).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.score.let {
            // The lazy value is typed Any?, so it is cast to Number here and then converted to
            // Int.
            it.bookId = (bookId as Number).toInt()
            // With this false, a successful submit leaves the score view visible; the submit
            // button dismisses the whole dialog instead.
            it.submitAutoGone = false
            it.binding.apply {
                title.isGone = true
                developmentTitle.isGone = true
                ratingLayout.gravity = Gravity.CENTER
            }
            // The cast throws ClassCastException if the lazy value is not a BookScoreViewModel.
            it.setViewModel(viewModel as BookScoreViewModel)
            it.onScoreChangeListener = { score, type -> DelegatingFunction(this, 9).invoke(score, type) }
        }
        mBinding.cancel.setOnClickListener(DialogCloseClickListener(this, 0))
        mBinding.submit.setOnClickListener(DialogCloseClickListener(this, 1))
    }
}
