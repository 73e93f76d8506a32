/*
 * Supplies the lazy values of ExitRewardDialog. Types 0 to 3 each read one argument, giving false,
 * "" or 0 when the arguments or the key are missing. Any other type builds a LoadingDialog, which
 * needs the dialog to be attached when first read.
 */
package reward

import com.fentalix.app.R
import app.dialog2.LoadingDialog

class RewardArgumentProvider(private val dialog: ExitRewardDialog, private val type: Int) :
    Function0<Any> {

    override fun invoke(): Any {
        return when (type) {
            0 -> {
                dialog.arguments?.getBoolean("showWatchAds", false)
                    ?: false
            }
            1 -> {
                dialog.arguments?.getString("chapterId", "") ?: ""
            }
            2 -> {
                dialog.arguments?.getInt("chapterCode", 0) ?: 0
            }
            3 -> {
                dialog.arguments?.getString("bookId", "") ?: ""
            }
            else -> {
                LoadingDialog(dialog.requireContext()).apply {
                    this.message2 = dialog.getString(R.string.loading_message)
                }
            }
        }
    }
}
