/*
 * Shows a book rating widget in a dialog sized to 83% of the screen width, with the book id taken
 * from the fragment arguments. onCreateView inflates the binding, and onViewCreated then gives the
 * score widget its book id and a fragment-scoped ScoreViewModel, trims its header and wires the
 * buttons. A score-change listener keeps the submit button enabled only while the widget is
 * visible and holds a whole-star rating above DEFAULT_INDEX. Each annotated lifecycle callback
 * calls super first and then reports the same event to FragmentTrackHelper.
 */
package com.fentalix.app.ui.reader.dialog.end

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.reader_group.SubmitClickListener
import app.framework.common.ui.reader_group.extra.DismissClickListener
import binding.EndRateFragBinding
import com.fentalix.app.R
import com.fentalix.app.ui.bookdetail.ScoreViewModel
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@SensorsDataIgnoreTrackAppViewScreen
class RateDialog : DialogFragment() {
    companion object {
        /**
         * The truncated star count must be strictly above this value to enable submit, so a rating
         * of 0.5 becomes 0 and leaves submit disabled, while 1.0 enables it.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * This is assigned in onCreateView, so any read before the view exists throws.
     */
    private lateinit var mBinding: EndRateFragBinding

    /**
     * The ViewModel is created through the factory on first access and is scoped to this fragment,
     * so it survives configuration changes with it.
     */
    private val mScoreViewModel by lazy {
        ViewModelProvider(this, ScoreViewModel.Factory())[ScoreViewModel::class.java]
    }

    /**
     * The value is 0 when there are no arguments at all and also when the "book_id" key is
     * missing.
     */
    private val mBookId by lazy { arguments?.getInt("book_id") ?: 0 }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without a parent, so the root's layout params are dropped; the
        // window size is set in onStart instead.
        mBinding = EndRateFragBinding.bind(inflater.inflate(R.layout.end_rate_frag, null, false))
        return mBinding.root
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        super.onStart()
        val dm = requireContext().resources.displayMetrics
        // The window exists by onStart, so the size can be set here. For example, a 1080 px wide
        // screen gives (1080 × 0.83).toInt() = 896 px.
        dialog?.window?.setLayout((dm.widthPixels * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.bookScore.bookId = mBookId
        mBinding.bookScore.setSubmitAutoGone(false)
        mBinding.bookScore.scoreLayout.apply {
            title.visibility = View.GONE
            storyDevelopmentTitle.visibility = View.GONE
            subtitle.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
        mBinding.bookScore.viewModel = mScoreViewModel
        // Submit is only enabled while the score view is shown and a rating has been given
        mBinding.bookScore.setOnScoreChangeListener { _, _ ->
            mBinding.submitButton.isEnabled = mBinding.bookScore.visibility == View.VISIBLE &&
                    mBinding.bookScore.scoreLayout.ratingBar.rating.toInt() > DEFAULT_INDEX
        }
        mBinding.dismissButton.setOnClickListener(DismissClickListener(this, 20))
        mBinding.submitButton.setOnClickListener(SubmitClickListener(this, 22))
        // This tracking call runs last, after all bindings and listeners are in place.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
