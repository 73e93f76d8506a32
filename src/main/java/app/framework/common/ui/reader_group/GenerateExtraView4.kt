/*
 * Shows the given description in a ViewAllDialog as a child of the owner fragment. The dialog's
 * arguments also carry the current night-mode setting.
 */
package app.framework.common.ui.reader_group

import androidx.core.os.bundleOf
import app.framework.common.ui.reader_group.dialog.ViewAllDialog

class GenerateExtraView4(private val owner: WelvaNoFragment) : (String) -> Unit {
    override fun invoke(desc: String) {
        ViewAllDialog() .apply {
            arguments= bundleOf(Pair( "desc", desc) ,Pair(  "nightMode",  owner.shareHelper.shareSettings.isNightMode))
        }
            .show(owner.childFragmentManager, "ViewAllDialog")
    }
}
