/*
 * Shows a check-in result dialog with the coins gained, an action button and an optional banner or
 * recommended book list. Callers pass the title, recommendation, coins, reward coins and dismiss
 * callback through the setters before the dialog is shown, because onViewCreated reads them only
 * once. onCreateView inflates the binding, onStart sizes the window, and onViewCreated fills the
 * views. A banner takes precedence over the book list, and clicks and list exposure are reported
 * through a lazily created analytics view model.
 */
package com.fentalix.app.ui.rewards.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import binding.CheckinSuccessFragBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.play.core.appupdate.ConversionHelpers
import com.fentalix.app.R
import com.fentalix.app.ui.home.SensorData
import com.fentalix.app.ui.home.SensorsAnalyticsViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.elritix.domain.model.DialogRecommend
import imageloader.ImageLoader
import imageloader.ImageRequestBuilder
import imageoptions.ImageTransformOptions
import app.model.Book

@SensorsDataIgnoreTrackAppViewScreen
class CheckInSuccessDialog : DialogFragment() {

    companion object {

        /**
         * Reported as the position of the exposure event sent when the recommended list is set up.
         */
        const val DEFAULT_POSITION = 0
    }

    private var title: String? = null

    private var recommend: DialogRecommend? = null

    /**
     * Created on first use, either when a book row is clicked or when the list exposure is
     * tracked, and scoped to this fragment.
     */
    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
            .get(SensorsAnalyticsViewModel::class.java)
    }

    fun setRecommend(recommend: DialogRecommend?) {
        this.recommend = recommend
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    /**
     * Assigned in onCreateView, so onViewCreated and the click handlers can use it, but reading it
     * before inflation throws.
     */
    private lateinit var mBinding: CheckinSuccessFragBinding

    private var coins: Int = 0
    /**
     * Zero means no ad reward is offered, so the button shows a plain OK label instead of the
     * watch-ad text.
     */
    private var _rewardCoins: Int = 0
    fun setCoins(coins: Int) {
        this.coins = coins
    }

    fun setRewardCoins(coins: Int) {
        this._rewardCoins = coins
    }

    private var callback: (() -> Unit)? = null

    /**
     * Only the theme is chosen here, and the real width is set later in onStart once the window
     * exists.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // Inflating without a parent means the root's layout_* attributes are not applied, so the
        // window size comes from onStart.
        val view = CheckinSuccessFragBinding.bind(inflater.inflate(R.layout.checkin_success_frag, null, false))
        mBinding = view
        return view.root

    }

    /**
     * The stored callback runs only after the action button dismisses the dialog, not after a
     * banner tap or any other dismissal.
     */
    fun setOnDismissListener(callback: () -> Unit) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        // For example, a 1080 px wide screen gives an 864 px wide window, and the height wraps the
        // content.
        val width = (requireContext().resources.displayMetrics.widthPixels * 0.80f).toInt()
        dialog?.window?.setLayout(width , ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.titleText.text = title

        val logging = recommend?.banner
        mBinding.bannerImage.visibility = if (logging == null) View.GONE else View.VISIBLE
        val recommends = recommend?.recommends?.books
        mBinding.recommendList.visibility = if (recommends==null) View.GONE else View.VISIBLE

        // The shared container stays visible if either the banner or the book list is present, and
        // is hidden only when both are missing.
        mBinding.recommendLayout.visibility = if (recommends!=null || logging!=null) View.VISIBLE else View.GONE
        mBinding.coinsText.text = "+$coins"
        if(_rewardCoins==0){
            val ok = requireContext().getString(R.string.ok)
            mBinding.actionText.text = ok
            mBinding.actionText.setDrawableLeft(null)
        }else{
            val enableText = requireContext().getString(R.string.mission_check_in_watch_ad, _rewardCoins)
            // Bold the "+N" reward amount inside the text.
            val startIndex = enableText.indexOf("+")
            // If the string has no "+", the text is shown without bold.
            if (startIndex >= 0) {
                val spannableString = SpannableString(enableText)
                val length = _rewardCoins.toString().length
                // The end index is exclusive. For example, with 50 reward coins and "+" at index
                // 10, the span covers indices 10 to 12, which is "+50", assuming the digits
                // directly follow the "+".
                val endIndex = startIndex + length + 1
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                mBinding.actionText.text = spannableString
            } else {
                mBinding.actionText.text = enableText
            }
        }
        val recommends2 = recommend?.recommends
        // A non-null recommendation with a null book list is not caught here, so the extra spacing
        // is not applied in that case.
        if(recommends2==null|| recommends2.books?.isEmpty() == true){
            // Without recommended books the coin text and the button get extra spacing.
            mBinding.coinsText.setPadding(0, ConversionHelpers.dpToPx(48), 0,0)
            val texLayoutParams = mBinding.actionButton.layoutParams as LinearLayout.LayoutParams
            texLayoutParams.setMargins(0, ConversionHelpers.dpToPx(27), 0, ConversionHelpers.dpToPx(30))
            mBinding.actionButton.layoutParams = texLayoutParams
        }
        // The elvis branch runs only when there is no banner, because the let block returns Unit
        // rather than null, so the list is never set up alongside a banner.
        logging?.let { banner ->
            val imageRequestBuilder = (Glide.with(this) as ImageRequestBuilder)
                .load(banner.imageUrl)
                .W(ImageTransformOptions.defaultOptions())

            imageRequestBuilder
                .into(mBinding.bannerImage)
            // Tapping the banner dismisses the dialog without invoking the callback.
            mBinding.bannerImage.setOnClickListener {
                dismiss()
            }
        } ?: recommend?.recommends?.let { recs ->
            mBinding.recommendList.apply {

                layoutManager = LinearLayoutManager(requireContext())

                adapter = object : BaseQuickAdapter<Book, BaseViewHolder>(
                    R.layout.item_dialog_recommend_book,
                    recs.books
                ) {
                    override fun convert(holder: BaseViewHolder, item: Book) {
                        holder.run {
                            setText(R.id.book_item_name, item.name)
                            // A missing cover becomes an empty URL and is still passed to the
                            // loader.
                            val url = item.cover?.url.orEmpty()
                            ImageLoader
                                .with(itemView)
                                .load(url)
                                .v(R.drawable.placeholder_gray)
                                .m(R.drawable.default_cover)
                                .into(getView<ImageView>(R.id.book_item_cover))
                            val score = item.score
                            setGone(R.id.book_score, score > 0L)
                                .setText(R.id.book_score, String.format("%.1f", score))
                                .setText(
                                    R.id.book_item_book_category,
                                    item.category
                                )
                            // The last row is passed false and every other row true, so the
                            // divider is treated differently on the final item.
                            if (holder.layoutPosition == data.size - 1) {
                                setGone(R.id.divider_line, false)
                            } else {
                                setGone(R.id.divider_line, true)
                            }
                            // This runs when the row is tapped, with the adapter position used as
                            // both ranking and position.
                            itemView.setOnClickListener {
                                // bindingAdapterPosition is read at click time, so it reflects the
                                // row's current position rather than its position at bind time.
                                saViewModel.trackClick(
                                    true, "checkin_popup ",
                                    SensorData(
                                        bookId = item.id.toString(),
                                        ranking = bindingAdapterPosition,
                                        position = bindingAdapterPosition,
                                        moduleId = recs.id.toString()
                                    )
                                )
                            }
                        }
                    }

                }
                val tag = DEFAULT_POSITION
                i(ExposureScrollListener(this@CheckInSuccessDialog, recs))
                // A single exposure event is sent for the whole module as soon as the adapter is
                // attached, using the module id and position 0.
                saViewModel.trackExposure(
                    recs.id.toString(),
                    tag,
                    "checkin_popup ",
                    true
                )
            }
        }
        // The dialog is dismissed first and the callback runs afterwards, on the same click.
        mBinding.actionButton.setOnClickListener {
            dismiss()
            callback?.invoke()
        }
    }
}
