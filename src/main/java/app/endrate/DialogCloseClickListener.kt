/*
 * Handles clicks on EndRateDialog buttons. Id 0 only dismisses; any other id first submits the
 * score view's rating and then dismisses.
 */
package app.endrate

import android.view.View

class DialogCloseClickListener(val me: EndRateDialog, val id: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (id == 0) {
            me.dismiss()
        } else {
            me.mBinding.score.submitScore()
            me.dismiss()
        }
    }
}
