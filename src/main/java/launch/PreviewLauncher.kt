package launch

import android.content.Context
import android.content.Intent
import com.fentalix.app.ui.feedback.preview.PreviewActivity

/**
 * Opens the image preview of a feedback at the tapped image.
 */
object PreviewLauncher {
    @JvmStatic
    fun openPreview(context: Context, images: Array<String?>, position: Int) {
        context.startActivity(
            Intent(context, PreviewActivity::class.java)
                .putExtra("thumb", images)
                .putExtra("position", position)
        )
    }
}
