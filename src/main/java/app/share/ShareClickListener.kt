/*
 * Acts on the buttons of the share dialog, reading its lazily read arguments. For the Facebook
 * button, a non-empty link wins, then a non-empty image URL, then a share with only the title.
 * Each click is passed to analytics after its action.
 */
package app.share

import android.net.Uri
import android.view.View
import androidx.work.MiscHelpers
import app.framework.common.ui.reader_group.ImageLoadTarget
import com.bumptech.glide.Glide
import com.fentalix.app.ui.payment.LoadingDialog
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.xm.analytics.SensorsAnalytics

/**
 * Type 0 shares through the Facebook SDK, type 1 hands the arguments to MiscHelpers.sharePage, and any other type
 * only dismisses.
 */
class ShareClickListener(val dialog: ShareDialogFragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val link = dialog.linkArg as String?
                val mode = ShareDialog.Mode.FEED
                // With a link, the dialog closes and a feed share opens, with the title as quote
                // and the link as content URL.
                if (link != null && link.length != 0) {
                    dialog.dismiss()
                    val title = dialog.titleArg as String
                    val value2 = dialog.linkArg as String?
                    val content = ShareLinkContent.Builder().setQuote(title).setContentUrl(Uri.parse(value2!!)).build()
                    // The share dialog is built on the fragment and shown in feed mode.
                    ShareDialog(dialog).show(content, mode)
                    val uri = Uri.parse(dialog.linkArg as String?)
                    if (uri.path.toString() == "//v1/h5/enjoy/novelcat_share_write.html") {
                        // The author id and the analytics flag are read but not used
                        uri.getQueryParameter("author_user_id")
                        var instance = SensorsAnalytics.sdkReady
                    }
                } else {
                    val imageUrl = dialog.imageUrlArg as String?
                    if (imageUrl != null && imageUrl.length != 0) {
                        val value2 = dialog.imageUrlArg as String?
                        value2!!
                        (dialog.loadingDialog as LoadingDialog).show()
                        Glide.with(dialog.requireContext()).asBitmap().load(value2).into(ImageLoadTarget(dialog, 1) as com.bumptech.glide.request.target.Target<android.graphics.Bitmap>)
                    } else {
                        // With neither a link nor an image, the share still opens, with the title
                        // as quote and an empty content URL.
                        dialog.dismiss()
                        val value2 = dialog.titleArg as String
                        val value3 = dialog.linkArg as String?
                        var s1 = if (value3 == null) "" else value3
                        val content = ShareLinkContent.Builder().setQuote(value2).setContentUrl(Uri.parse(s1)).build()
                        ShareDialog(dialog).show(content, mode)
                    }
                }
            }
            1 -> {
                dialog.dismiss()
                val context = dialog.requireContext()
                // Title and link are cast to non-null String here; ShareArgumentSupplier gives
                // empty strings when they are missing, so the casts hold.
                MiscHelpers.sharePage(context, dialog.titleArg as String, dialog.descriptionArg as String?, dialog.imageUrlArg as String?, dialog.linkArg as String)
            }
            else -> dialog.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
