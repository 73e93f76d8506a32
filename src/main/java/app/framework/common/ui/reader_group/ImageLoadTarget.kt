/*
 * Receives an image that Glide has loaded and passes it on according to mode. Mode 0 stores the
 * result as a Drawable into a Kotlin Ref.ObjectRef held by the caller. Every other mode treats the
 * result as a Bitmap, dismisses the ShareDialogFragment's loading dialog and then the fragment,
 * and opens the Facebook share dialog with the bitmap as its only photo. A failed load only
 * dismisses the loading dialog in mode 1, so in mode 0 the Ref keeps whatever it held before.
 */
package app.framework.common.ui.reader_group

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.share.ShareDialogFragment

class ImageLoadTarget(
    val target: Any,
    val mode: Int,
) : CustomTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        when (mode) {
            0 -> (target as Ref.ObjectRef<Drawable>).element = resource as Drawable

            else -> {
                val bitmap = resource as Bitmap
                // For every non-zero mode, target must be a ShareDialogFragment whose
                // loadingDialog is a LoadingDialog, or these casts throw.
                val shareDialogFragment = target as ShareDialogFragment
                (shareDialogFragment.loadingDialog as com.fentalix.app.ui.payment.LoadingDialog).dismiss()
                shareDialogFragment.dismiss()
                val sharePhotoContent = SharePhotoContent.Builder()
                    .addPhoto(
                        SharePhoto.Builder().setBitmap(bitmap).build()
                    )
                    .build()
                val shareDialog = ShareDialog(shareDialogFragment)
                shareDialog.show(sharePhotoContent, ShareDialog.Mode.AUTOMATIC)
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        val i = mode
    }

    override fun onLoadStarted(drawable: Drawable?) {
    }

    private fun onImageReleased(drawable: Drawable) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (mode) {
            1 -> ((target as ShareDialogFragment).loadingDialog as com.fentalix.app.ui.payment.LoadingDialog).dismiss()
            else -> Unit
        }
    }
}
