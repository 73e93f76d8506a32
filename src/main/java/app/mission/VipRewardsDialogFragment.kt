package app.mission

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import app.binding.RewardDialogBinding
import app.epoxy.models.ItemClickListener

class VipRewardsDialogFragment() : DialogFragment() {

    constructor(rewards: String, desc: String) : this() {
        arguments = Bundle().apply { putString("rewards", rewards) }
    }

    /** Kept in the arguments, so the dialog the fragment manager restores shows it too. */
    val rewards: String get() = requireArguments().getString("rewards", "")

    lateinit var mBinding: RewardDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.DialogTheme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = RewardDialogBinding.bind(inflater.inflate(R.layout.vip_rewards_dialog, container, false))
        return mBinding.rootView
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value is shown as given with a leading plus, e.g. "50" becomes "+50".
        mBinding.tvRewards.text = "+$rewards"

        mBinding.getIt.setOnClickListener(
            ItemClickListener(this, 12)
        )

    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        // 设置宽度为屏幕宽度的 0.67 倍
        val desiredWidth = (width * 0.67f).toInt()
        // toInt truncates, so a 1080 px wide screen gives 723 (from 723.6). Height wraps the
        // content. When dialog is null, neither the size nor the background is set.
        dialog?.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 设置背景为透明
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
