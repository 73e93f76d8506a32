/*
 * Builds the feedback submission screen. It reads reply mode, feed id and feed type from the
 * fragment arguments, then sets up a toolbar, a label grid of feedback types, a four-column image
 * grid and a text input, and passes their events to listener objects that hold this fragment.
 * Picked images reach the grid through the imagePicker launcher or through onActivityResult with
 * request code 1, and each insertion ends with updateImageCount so the counter matches the
 * adapter. View model emissions are observed on the main thread, and that subscription is kept in
 * disposables.
 */
package com.fentalix.app.ui.feedback.submit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.BaseBindingFragment
import com.fentalix.app.ConsumerAdapter
import com.fentalix.app.R
import com.fentalix.app.ui.comment.dialog.DelegatingCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.FeedbackBinding2
import app.dialog2.LoadingDialog
import app.dispatch3.ViewModelFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents

@SensorsDataIgnoreTrackAppViewScreen
class SubmitFeedBackFragment : BaseBindingFragment<FeedbackBinding2>() {
    val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(8))[SubmitFeedBackViewModel::class.java] }
    val imgAdapter by lazy { SubmitFeedBackImgAdapter() }
    val labelAdapter by lazy { SubmitFeedBackLableAdapter() }
    /**
     * Set from the arguments in onCreate. When true, the toolbar shows the reply title and the
     * type title and type grid are hidden.
     */
    var isReply = false
    var feedId: Int = 0
    /**
     * Stays 1 when there are no arguments or they lack the feed_type key.
     */
    var feedType: Int = 1
    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog : LoadingDialog

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackBinding2 = FeedbackBinding2.bind(inflater.inflate(R.layout.feed_back_frag, container, false))


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before onViewCreated uses isReply to pick the title and hide
        // the type widgets.
        arguments?.let {
            isReply = it.getBoolean("reply", false)
            feedId = it.getInt("feed_id", 0)
            feedType = it.getInt("feed_type", 1)
        }
    }
    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires. Picked media is handed
     * to SubmitFeedBackListener.
     */
    val imagePicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), SubmitFeedBackListener(this))


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val subject = viewModel.subject
        // The view model subject is passed twice to build the Observable. The resulting
        // subscription goes into disposables with the fragment's other subscriptions.
        androidx.room.util.SharedHelpers.asObservable(subject, subject)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(DelegatingCallback(FeedbackUiCallback(this, 1), 15))
            .subscribe(ConsumerAdapter(10, EnsureSubscribeCallback(this)))
            .let { disposables.add(it) }




        binding.toolbar.title = getString(if (isReply) R.string.feed_back_reply_title else R.string.feed_back_title)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener(FeedbackClickListener(this, 0))

        val fullText = getString(R.string.feed_back_type_title)
        val spannableBuilder = SpannableStringBuilder(fullText)

        // 末尾*号标红
        val starRed = Color.parseColor("#D0021B")
        // Colours only the last character, so feed_back_type_title must end with the asterisk. An
        // empty string would give a start index of -1, and setSpan would throw.
        spannableBuilder.setSpan(
            ForegroundColorSpan(starRed),
            fullText.length - 1,
            fullText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )


        binding.typeTitle.text = spannableBuilder

        loadingDialog = LoadingDialog(requireContext()).apply {
            message2 = getString(R.string.feed_back_img_uploading)

        }

        binding.typeTitle.visibility = if (isReply) View.GONE else View.VISIBLE
        binding.typeGrid.visibility = if (isReply) View.GONE else View.VISIBLE
        // Four columns match the four-image limit that updateImageCount displays.
        binding.imageGrid.setLayoutManager(GridLayoutManager(requireContext(), 4))
        binding.imageGrid.setAdapter(imgAdapter)
        binding.imageGrid.addOnItemTouchListener(SubmitItemClickListener(this, 0))//imagelist
        imgAdapter.setOnItemChildClickListener(SubmitFeedBackListener(this))
        binding.submitButton.setOnClickListener(FeedbackClickListener(this, 1))
        binding.typeGrid.setAdapter(labelAdapter)
        // Labels come from the use_feed_items string array, one grid cell per entry.
        labelAdapter.setNewData(resources.getStringArray(R.array.use_feed_items).toList())
        labelAdapter.setOnItemClickListener(SubmitFeedBackListener(this))
        // Each text change first reaches the FeedbackUiCallback step, then the filter, and only
        // events the filter passes reach the FeedbackMapper(1) step.
        binding.editInput.afterTextChangeEvents()
                .doOnNext(DelegatingCallback(FeedbackUiCallback(this, 0), 12)).filter(DelegatingCallback(FeedbackMapper(0), 13))
            .doOnNext(DelegatingCallback(FeedbackMapper(1), 14))
            .subscribe()



    }

    fun updateImageCount() {
        // Counts only SubmitImageItem entries, so the add entry never raises the count. For
        // example, two images plus the add entry gives "2/4".
        val imageCount = imgAdapter.data.filterIsInstance<SubmitImageItem>().size
        if (imageCount > 0) {
            binding.imageGridCount.text = "$imageCount/4"
        } else {
            binding.imageGridCount.text = "0/4"
        }
    }

    /**
     * Handles results for request code 1. A result other than RESULT_OK shows the picture-choice
     * error toast, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    //图片选择
                    try {
                        val uri = data?.data
                        if (uri != null) {
                            // With the add entry present and four items in the adapter (three
                            // images plus the add entry), the add entry is dropped from the end
                            // and the fourth image appended, so the grid stays at four cells.
                            // Otherwise the image is inserted at itemCount - 1, which relies on
                            // the add entry being last.
                            if (imgAdapter.data.contains(imgAdapter.addEntity) && imgAdapter.itemCount >= 4) {
                                //去除添加按钮
                                imgAdapter.remove(imgAdapter.itemCount - 1)
                                imgAdapter.addData(SubmitImageItem(uri))
                            } else {
                                //在添加按钮之前添加
                                imgAdapter.addData(
                                    imgAdapter.itemCount - 1,
                                    SubmitImageItem(uri)
                                )
                            }
                            updateImageCount()
                        }
                    } catch (e: Exception) {
                        UiHelpers.showShortToast(
                            context,
                            getString(R.string.dialog_error_choice_picture)
                        )
                    }
                }
            }
        } else {
            UiHelpers.showShortToast(context, getString(R.string.dialog_error_choice_picture))
        }
    }


}
