package app.framework.common.ui.reader_group

import android.content.DialogInterface
import android.view.View

/** 对话框取消监听器。type=0：引导未关闭时关闭引导；其他：取消 Facebook 对话框。 */
class ReaderDialogCancelListener(
    val target: View.OnCreateContextMenuListener,
    val type: Int
) : DialogInterface.OnCancelListener {
    /**
     * Type 0 needs a ReaderFragment and dismisses the guide only if it is still shown. Any other
     * type casts target to the Facebook WebDialog.
     */
    override fun onCancel(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                val reader = target as WelvaNoFragment
                if (!reader.isGuideDismissed()) {
                    reader.dismissGuide()
                }
            }
            else -> (target as com.facebook.internal.WebDialog).cancel()
        }
    }
}
