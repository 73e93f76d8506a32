/*
 * Exit dialog offering offerwall, missions and rewarded-ad options, backed by a Tapjoy "Missions"
 * placement. Its arguments are read lazily through RewardArgumentProvider. initViews requests the
 * placement content and wires each button to a RewardClickListener, which reads the placement, the
 * arguments and the callbacks set here. initViews must run before any click, since
 * mOfferwallPlacement is lateinit.
 */
package reward

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.tapjoy.TJPlacement
import com.tapjoy.Tapjoy
import app.binding.ExitGetVouchersBinding
import listener.TapJoyPlacementListener

class ExitRewardDialog : BaseDialogFragment<ExitGetVouchersBinding>() {

    /**
     * Each of these properties is typed Any and cast where it is used. The index picks the
     * argument: for example, userId reads the "chapterId" string and appId reads the "chapterCode"
     * int.
     */
    private val showOfferwall by lazy(RewardArgumentProvider(this, 0))

    val userId by lazy(RewardArgumentProvider(this, 1))

    val appId by lazy(RewardArgumentProvider(this, 2))

    val placementName by lazy(RewardArgumentProvider(this, 3))

    val loadingDialog by lazy(RewardArgumentProvider(this, 4))

    lateinit var mOfferwallPlacement: TJPlacement

    /**
     * Set to true by RewardClickListener when an offerwall click finds the content not yet ready.
     */
    var pendingContentShow: Boolean = false

    /**
     * 以下参数由外部赋值
     */
    var onMissionsClick: (() -> Any?)? = null

    var onRewardedAdsClick: (() -> Any?)? = null

    var onCloseClick: (() -> Any?)? = null

    var onExtraClick: (() -> Any?)? = null

    override fun initViews() {
        Tapjoy.setActivity(requireActivity())
        mOfferwallPlacement =
            Tapjoy.getPlacement("Missions", TapJoyPlacementListener(this, 29))
        if (Tapjoy.isConnected()) {
            mOfferwallPlacement.requestContent()
        }

        // The cast needs the index-0 provider to return a Boolean, which it always does.
        binding.adsText.visibility = if (showOfferwall as Boolean) View.VISIBLE else View.GONE

        binding.offerwallLayout.setOnClickListener(RewardClickListener(this, 0))
        binding.missionsText.setOnClickListener(RewardClickListener(this, 1))
        binding.adsText.setOnClickListener(RewardClickListener(this, 2))
        binding.leaveButton.setOnClickListener(RewardClickListener(this, 3))
        binding.continueButton.setOnClickListener(RewardClickListener(this, 4))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ExitGetVouchersBinding {
        return ExitGetVouchersBinding.bind(inflater.inflate(R.layout.exit_get_vouchers_dialog, container, false))
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { window ->
            window.setCancelable(false)
            window.setCanceledOnTouchOutside(false)
            val dm = resources.displayMetrics
            // The dialog width is 82% of the screen width, truncated: a 1080 px wide screen gives
            // 885 px.
            val rate = (dm.widthPixels * 0.82f).toInt()
            window.window?.setLayout(rate, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.window?.setGravity(Gravity.CENTER)
        }
    }
}
