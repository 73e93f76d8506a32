/*
 * Handles both ends of an avatar change for ProfileFragment. As the photo picker's result
 * callback, it turns the picked image Uri into a UCrop request that writes a JPEG into a "boxing"
 * folder under the app cache. The crop result goes back to ProfileFragment.onActivityResult, which
 * pushes the File into avatarSubject and shows the loading dialog. As an Rx Consumer, it then
 * reacts to errorSubject items. The fragment creates instances with 0 for the picker launcher, 1
 * for the doOnNext step and 2 for the subscriber, and only accept looks at that value.
 */
package profile

import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.fentalix.app.R
import com.yalantis.ucrop.UCrop
import java.io.File
import app.dialog2.LoadingDialog
import androidx.activity.result.ActivityResultCallback
import io.reactivex.functions.Consumer

/**
 * onActivityResult ignores the action. For accept, action 1 only dismisses the loading dialog. Any
 * other value shows the upload toast, reloads the avatar from the stored File, then dismisses the
 * dialog.
 */
class ProfileAvatarHandler(private val fragment: ProfileFragment, private val action: Int) :
    ActivityResultCallback<Uri?>, Consumer<Any?>
{

    override fun onActivityResult(pickedImage: Uri?) {

        val it = pickedImage as Uri?
        if (it != null) {
            // If cacheDir is null or building the folder throws, imageRootFolder stays null and
            // the toast branch runs instead of cropping.
            val cacheDir = fragment.requireContext().applicationContext.cacheDir
            var imageRootFolder: String? = null
            if (cacheDir != null) {
                val dirPath = cacheDir.absolutePath + "/boxing"
                try {
                    if (!TextUtils.isEmpty(dirPath)) {
                        val file = File(dirPath)
                        if (!file.exists()) {
                            file.mkdirs()
                        }
                    }
                    // Only an exception skips this assignment; the result of mkdirs is not
                    // checked, so a folder that could not be created still counts as usable.
                    imageRootFolder = dirPath
                } catch (e: Exception) {
                }
            }
            when {
                TextUtils.isEmpty(imageRootFolder) -> {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.error_reading_storage_device)
                    )
                }
                else -> {
                    // Names the output after the current time in milliseconds, so each crop writes
                    // a new file rather than overwriting an earlier one.
                    val cacheUri = Uri.Builder()
                        .scheme("file")
                        .appendPath(imageRootFolder)
                        .appendPath(String.format("%s.jpg", System.currentTimeMillis()))
                        .build()
                    // withOptions runs after withAspectRatio(16F, 9F) and puts the options' own
                    // 1:1 ratio into UCrop's extras, so the crop ends up square and at most 200 by
                    // 200 pixels.
                    UCrop.of(it, cacheUri).withAspectRatio(16F, 9F)
                        .withOptions(UCrop.Options().apply {
                            setCompressionFormat(Bitmap.CompressFormat.JPEG)
                            setCompressionQuality(100)
                            // With free-style cropping off and the bottom controls hidden, the
                            // user cannot change the fixed ratio.
                            setFreeStyleCropEnabled(false)
                            withAspectRatio(1F, 1F)
                            withMaxResultSize(200, 200)
                            setToolbarTitle(fragment.getString(R.string.crop_avatar_page_title))
                            setHideBottomControls(true)
                        })
                        .withMaxResultSize(200, 200)
                        .start(fragment.requireContext(), fragment)
                }
            }
        }
    }

    override fun accept(param: Any?) {

        when(action) {
            1 -> {
                (fragment.dialog.value as LoadingDialog).dismiss()
            }
            else -> {
                // The else branch expects avatarSubject to already hold a File, which
                // ProfileFragment.onActivityResult sets after a successful crop; a null or
                // non-File value makes the cast throw.
                fragment.apply {
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                        context,
                        getString(R.string.user_info_page_upload_complete)
                    )
                    com.bumptech.glide.Glide.with(this)
                        .asBitmap()
                        .load(viewModel().avatarSubject.value as File)
                        .into(binding!!.avatar)
                    (dialog.value as LoadingDialog).dismiss()
                }
            }
        }
    }
}
