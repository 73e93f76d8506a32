package payment

import android.view.View

/**
 * The retry button of a failed page. Kind 13 (a channel page) shows the loading state and loads
 * the channel's sections again.
 */
class RetryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            13 -> {
                val fragment = target as app.channel.HomeFragment
                fragment.mStateHelper.showLoading()
                fragment.viewModel.loadChannels(false)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
