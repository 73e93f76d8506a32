/*
 * Reacts to a tap on a book row in the type-4 popup. It opens the reader for that row's item id,
 * reports a popup click with "1" as the second argument, and then dismisses the holder's dialog.
 */
package actiondialog

import android.view.View
import app.provider3.ServiceLocator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentalix.app.ui.reader.ReaderActivity
import com.fentalix.app.view.actiondialog.DialogType4.ExitDialogUserActionPopActionDetailAdapter
import com.xm.analytics.SensorsAnalytics
import app.navigation.MessageHelper
import useraction.UserActionPopActionDetail

class ActionItemClickListener(
    val dialog: ActionType4Holder,
    val adapter: ExitDialogUserActionPopActionDetailAdapter,
    val actionDetail: UserActionPopActionDetail
) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val value = ReaderActivity.DEFAULT_VALUE
        // The position is turned into an id with the adapter given to the constructor, not the
        // nullable one passed to this method. The Long id is narrowed with toInt.
        MessageHelper.openReader(
            dialog.activity,
            this.adapter.getItemId(position).toInt(),
            0,
            "popup"
        )
        SensorsAnalytics.trackPopupClick(
            actionDetail.id.toString(),
            "1",
            actionDetail.popPosition,
            actionDetail.eventId,
            actionDetail.groupId,
            ServiceLocator.getAppVersion()
        )
        // Dismissal comes last, after the reader has been asked to open and the click has been
        // recorded.
        dialog.dismiss()
    }
}
