/*
 * Shows the result of a daily check-in: a title, the points earned, an optional offer to watch an
 * ad for more, and either a banner or a list of recommended books. The caller fills the public
 * fields before the dialog is shown, because `onViewCreated` reads them once to build the views.
 * `onCreateDialog` supplies a full-screen themed dialog, and `onStart` then resizes its window to
 * 80% of the screen width. Taps on the recommendation list go through `CheckInItemClickListener`
 * with type 0, and the ad button runs `adTask`.
 */
package app.checkin

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.ItemClickListener
import app.binding.CheckinSuccessBinding
import app.quasalix.ExposureViewModel
import app.epoxy.models.ViewHolderFactory
import util.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.fentalix.app.R
import com.fentalix.app.ui.rewards.dialog.CheckInSuccessDialogEnsureView2Adapter
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.elritix.domain.model.DialogRecommend
import reader.SwitchProvider

@SensorsDataIgnoreTrackAppViewScreen
class CheckInSuccessDialog : DialogFragment() {

    /**
     * The fields from here to `adTask` are read only in `onViewCreated`, so changes made after the
     * view exists are not shown.
     */
    var title: String? = null
    var points: Int = 0
    var adReward: Int = 0
    var recommend: DialogRecommend? = null
    var adTask: ViewHolderFactory? = null
    lateinit var mBinding: CheckinSuccessBinding
    /**
     * Created on first use and cast to `ExposureViewModel` when the recommendation list is logged.
     */
    private val adLoader by lazy(SwitchProvider(this, 5))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so root layout params are ignored; the window size is set in
        // `onStart` instead.
        mBinding = CheckinSuccessBinding.bind(inflater.inflate(R.layout.checkin_success_frag, null, false))
        return mBinding.rootView
    }

    override fun onStart() {
        super.onStart()
        val metrics: DisplayMetrics = requireContext().resources.displayMetrics
        // For a screen 1080 px wide the window becomes 864 px wide, and its height wraps the
        // content.
        dialog?.window?.setLayout((metrics.widthPixels*0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.apply {
            successTitle.text = title
            // The banner and the list each show only when their own data exists, and the group
            // holding them shows if either one exists.
            bannerImage.visibility = if (recommend?.banner == null) View.GONE else View.VISIBLE
            recommendList.visibility = if (recommend?.recommends?.books == null) View.GONE else View.VISIBLE
            recommendGroup.visibility =
                if (recommend?.recommends?.books != null || recommend?.banner != null) View.VISIBLE else View.GONE
            successTitleReward.text = "+$points"
            if(adReward != 0){
                val txt=requireContext().getString(R.string.mission_check_in_watch_ad, adReward)
                // The bold span relies on the reward digits coming directly after the first '+' in
                // the localized string.
                val index=txt.indexOfFirst { it=='+' }
                if(index>=0){
                    // bold the "+<reward>" part of the text
                    val span = SpannableString(txt)
                    // Example: with `adReward` 50 and '+' at index i, the span runs from i to i+3
                    // and covers "+50". If the string has no '+', the plain text is used instead.
                    span.setSpan(StyleSpan(Typeface.BOLD),index, index + adReward.toString().length+1,  Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    rewardText.text=span
                }else{
                    rewardText.text=txt
                }
            }else{
                // When there is no ad reward, the button shows a plain OK label with its left icon
                // removed.
                rewardText.text=requireContext().getString(com.tapjoy.sdk.R.string.ok)
                rewardText.setDrawableLeft(null)

            }
            // A null recommendation, null `recommends`, or an empty book list all take this
            // branch, which adds top padding and margins so the layout still looks balanced
            // without the list.
            if(recommend==null || recommend?.recommends == null || recommend?.recommends?.books?.isEmpty() == true){
                successTitleReward.setPadding(0, DensityUtils.dpToPx(48).toInt(), 0, 0)
                val parentLayoutParams: LinearLayout.LayoutParams = mBinding.watchAdParent.layoutParams as LinearLayout.LayoutParams
                parentLayoutParams.setMargins(0, DensityUtils.dpToPx(27).toInt(), 0,DensityUtils.dpToPx(30).toInt())
                mBinding.watchAdParent.layoutParams = parentLayoutParams
            }
            // The banner takes priority: the recommendation list gets no adapter, click handler or
            // exposure log whenever a banner exists.
            if (recommend?.banner != null) {
                Glide.with(this@CheckInSuccessDialog)
                    .load(recommend?.banner?.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mBinding.bannerImage)
                mBinding.bannerImage.setOnClickListener(ItemClickListener(10,this@CheckInSuccessDialog,recommend?.banner))
            }else{
                if(recommend!=null && recommend?.recommends!=null){
                    this@CheckInSuccessDialog.recommend?.recommends?.let { recommend->
                        mBinding.recommendList.layoutManager=LinearLayoutManager(requireContext())
                        mBinding.recommendList.adapter=CheckInSuccessDialogEnsureView2Adapter(this@CheckInSuccessDialog,recommend,recommend.books)
                        // Type 0 makes taps open the reader from this dialog and log them under
                        // this recommendation's id.
                        mBinding.recommendList.addOnItemTouchListener(CheckInItemClickListener(this@CheckInSuccessDialog,recommend,0))
                        (adLoader as ExposureViewModel).trackRecommend(recommend.id.toString(),0,"checkin_popup ",true)
                    }
                }
            }

            // The tap does nothing if the caller never set `adTask`.
            mBinding.watchAdParent.setOnClickListener {
                adTask?.let{
                    it.invoke()
                }
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom theme is applied here, and `onStart` later overrides the window's width and
        // height.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
