/*
 * Shows a full-width dialog pinned to the top of the screen for one user-action popup, with a
 * cover image, title, description and an action button. `binding` has to be assigned from outside
 * before bindData or onCreate runs, and both listeners should be registered before the dialog is
 * shown. onCreate sizes the window and hands the cancel and action buttons to
 * ActionButtonClickListener, which reads the listeners and the stored detail back from this
 * instance. bindData reports a popup show as soon as it runs.
 */
package actiondialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.UserActionDialogBinding
import app.provider3.ServiceLocator
import com.bumptech.glide.Glide
import android.view.View.OnClickListener
import com.fentalix.app.R
import com.xm.analytics.SensorsAnalytics
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import screen.ScreenUtils
import useraction.UserActionPopActionDetail
import useractiondialog.UserActionDialog

class ActionBottomDialog(context:Context):Dialog(context),UserActionDialog {

    /**
     * Never assigned in this class, and reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: UserActionDialogBinding

    /**
     * ActionButtonClickListener reads these with !!, so each must be set before its button is
     * tapped.
     */
    @JvmField var cancelListener:OnClickListener?=null
    @JvmField var confirmListener:OnClickListener?=null

    /**
     * Stays null until bindData runs. While it is null, a tap on the action button skips its click
     * report.
     */
    var actionDetail:UserActionPopActionDetail?=null

    override fun trackPage(page:String) {

    }

    /**
     * This can run before `show`, since it only writes into `binding`. The stored detail is what
     * the action button's click later reports.
     */
    override fun bindData(data: UserActionPopActionDetail) {
        actionDetail=data
        binding.check.text=data.actionName

        binding.title.text=data.title
        binding.desc.text=data.desc
        // The light-gray color serves as both placeholder and error image, so the cover is never
        // blank while loading or after a failed load.
        Glide.with(context)
            .load(data.image)
            .placeholder(
                R.color.color_F2F2F2
            )
            .error(R.color.color_F2F2F2)
            .transition(
                DrawableTransitionOptions.withCrossFade()
            )
            .into(binding.cover)

        // The show is reported with "2" as the second argument, the same value
        // ActionButtonClickListener sends with the matching click.
        SensorsAnalytics.trackPopupShow(
            data.id.toString(),
            "2",
            data.popPosition,
            data.eventId,
            data.groupId,
            ServiceLocator.getAppVersion()
        )
    }



    override fun setConfirmListener(confirmListener: OnClickListener) {
        this.confirmListener=confirmListener
    }

    override fun setCancelListener(cancelListener: OnClickListener) {
        this.cancelListener=cancelListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        val window=window
        if (window!=null){
            // An empty ColorDrawable has color 0, which is fully transparent, so only the layout's
            // own background shows.
            window.setBackgroundDrawable(ColorDrawable())
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Together with MATCH_PARENT width and WRAP_CONTENT height, this places the dialog as
            // a strip along the top of the screen.
            window.setGravity(Gravity.TOP)
            // Translucent status and navigation bars let the window draw beneath the status bar,
            // which is why the container's top padding is raised below.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        }

        // Keeps the left, right and bottom padding and sets the top padding to the status-bar
        // height, so the content starts below the status bar.
        binding.container.setPadding(binding.container.paddingLeft,
            ScreenUtils.getStatusBarHeight(),binding.container.paddingRight,binding.container.paddingBottom)

        // Type 0 takes the cancel path in ActionButtonClickListener, and type 1 takes the confirm
        // path.
        binding.cancel.setOnClickListener(ActionButtonClickListener(this,0))
        binding.check.setOnClickListener(ActionButtonClickListener(this,1))
    }
}
