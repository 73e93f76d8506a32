/*
 * Reacts to a value for UserActionDialogFragment. Type 0 shows a short toast with the
 * library_book_full string. Any other type passes the value as book ids to the fragment's
 * controller.
 */
package actiondialog

import com.fentalix.app.R
import com.fentalix.app.view.actiondialog.DialogSixController

class DialogUpdateCallback(val fragment:UserActionDialogFragment, val type:Int):Function1<Any?, Any?>{
    override fun invoke(data: Any?) {
        when(type){
            0->{
                com.google.android.play.core.appupdate.UiHelpers.showShortToast(fragment.requireContext(),fragment.getString(R.string.library_book_full))
            }

            else->{
                // controller.value must hold a DialogSixController, and data must be a non-null
                // List<Int>. Otherwise the cast or !! throws.
                val value = fragment.controller.value as DialogSixController
                value.setBookIds((data as List<Int>?)!!)
            }
        }
    }
}
