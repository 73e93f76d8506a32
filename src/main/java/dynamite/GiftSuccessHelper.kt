package dynamite

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.fentalix.app.R

/**
 * The gift-success effect of the screens that send gifts (book detail, top fans, gift wall): the
 * frame over the page shows the gift's picture for a moment, then hides again.
 */
object GiftSuccessHelper {
    private const val SHOW_MILLIS = 2000L

    /** A gift went out: the gift picture shows over the page. */
    @JvmStatic
    fun showRewardSuccess(frame: FrameLayout, image: ImageView, num: Int, owner: Fragment) {
        image.setImageResource(R.drawable.ic_chapter_end_gift)
        show(frame, owner)
    }

    /** The gift's own picture, loaded from its address, shows over the page. */
    @JvmStatic
    fun openPaymentUrl(frame: FrameLayout, image: ImageView, url: String, owner: Fragment) {
        Glide.with(owner).load(url).into(image)
        show(frame, owner)
    }

    // Hidden again after a moment, unless the page's view is gone by then.
    private fun show(frame: View, owner: Fragment) {
        frame.visibility = View.VISIBLE
        frame.postDelayed({ if (owner.view != null) frame.visibility = View.GONE }, SHOW_MILLIS)
    }
}
